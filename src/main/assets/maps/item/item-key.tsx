<?xml version="1.0" encoding="UTF-8"?>
<tileset name="item-key" firstgid="901" tilewidth="32" tileheight="32">
 <image source="item-key.png" width="96" height="32"/>
 <tile id="0">
  <properties>
   <property name="name" value="key_yellow"/>
   <property name="type" value="key"/>
  </properties>
 </tile>
 <tile id="1">
  <properties>
   <property name="name" value="key_blue"/>
   <property name="type" value="key"/>
  </properties>
 </tile>
 <tile id="2">
  <properties>
   <property name="name" value="key_red"/>
   <property name="type" value="key"/>
  </properties>
 </tile>
</tileset>
