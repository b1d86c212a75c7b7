<?xml version="1.0" encoding="UTF-8"?>
<tileset name="door-01" firstgid="401" tilewidth="32" tileheight="32">
 <image source="door-01.png" width="96" height="128"/>
 <tile id="0">
  <properties>
   <property name="type" value="yellow"/>
  </properties>
 </tile>
 <tile id="1">
  <properties>
   <property name="type" value="blue"/>
  </properties>
 </tile>
 <tile id="2">
  <properties>
   <property name="type" value="red"/>
  </properties>
 </tile>
</tileset>
