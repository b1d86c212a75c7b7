<?xml version="1.0" encoding="UTF-8"?>
<tileset name="door-02" firstgid="501" tilewidth="32" tileheight="32">
 <image source="door-02.png" width="96" height="128"/>
 <tile id="0">
  <properties>
   <property name="type" value="steel"/>
  </properties>
 </tile>
 <tile id="1">
  <properties>
   <property name="type" value="wall"/>
  </properties>
 </tile>
 <tile id="2">
  <properties>
   <property name="type" value="green"/>
  </properties>
 </tile>
</tileset>
