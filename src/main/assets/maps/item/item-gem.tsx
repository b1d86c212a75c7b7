<?xml version="1.0" encoding="UTF-8"?>
<tileset name="item-gem" firstgid="1001" tilewidth="32" tileheight="32">
 <image source="item-gem.png" width="160" height="32"/>
 <tile id="0">
  <properties>
   <property name="name" value="gem_red"/>
   <property name="type" value="gem"/>
   <property name="att" value="3"/>
  </properties>
 </tile>
 <tile id="1">
  <properties>
   <property name="name" value="gem_blue"/>
   <property name="type" value="gem"/>
   <property name="def" value="3"/>
  </properties>
 </tile>
 <tile id="2">
  <properties>
   <property name="name" value="bottle_small"/>
   <property name="type" value="bottle"/>
   <property name="hp" value="200"/>
  </properties>
 </tile>
 <tile id="3">
  <properties>
   <property name="name" value="bottle_big"/>
   <property name="type" value="bottle"/>
   <property name="hp" value="500"/>
  </properties>
 </tile>
 <tile id="4">
  <properties>
   <property name="name" value="coin"/>
   <property name="type" value="coin"/>
  </properties>
 </tile>
</tileset>
