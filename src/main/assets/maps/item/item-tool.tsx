<?xml version="1.0" encoding="UTF-8"?>
<tileset name="item-tool" firstgid="1201" tilewidth="32" tileheight="32">
 <image source="item-tool.png" width="256" height="32"/>
 <tile id="0">
  <properties>
   <property name="name" value="fly_small"/>
   <property name="type" value="tool"/>
  </properties>
 </tile>
 <tile id="1">
  <properties>
   <property name="name" value="fly_big"/>
   <property name="type" value="tool"/>
  </properties>
 </tile>
 <tile id="2">
  <properties>
   <property name="name" value="cross"/>
   <property name="type" value="tool"/>
  </properties>
 </tile>
 <tile id="3">
  <properties>
   <property name="name" value="showEnemy"/>
   <property name="type" value="tool"/>
  </properties>
 </tile>
 <tile id="4">
  <properties>
   <property name="name" value="compass"/>
   <property name="type" value="tool"/>
  </properties>
 </tile>
 <tile id="5">
  <properties>
   <property name="name" value="hoe"/>
   <property name="type" value="tool"/>
  </properties>
 </tile>
 <tile id="6">
  <properties>
   <property name="name" value="doubleHp"/>
   <property name="type" value="tool"/>
  </properties>
 </tile>
 <tile id="7">
  <properties>
   <property name="name" value="bigKey"/>
   <property name="type" value="key"/>
  </properties>
 </tile>
</tileset>
