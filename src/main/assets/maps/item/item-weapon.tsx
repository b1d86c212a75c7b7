<?xml version="1.0" encoding="UTF-8"?>
<tileset name="item-weapon" firstgid="1101" tilewidth="32" tileheight="32">
 <image source="item-weapon.png" width="320" height="32"/>
 <tile id="0">
  <properties>
   <property name="name" value="sword_1"/>
   <property name="type" value="sword"/>
   <property name="att" value="10"/>
  </properties>
 </tile>
 <tile id="1">
  <properties>
   <property name="name" value="sword_2"/>
   <property name="type" value="sword"/>
   <property name="att" value="30"/>
  </properties>
 </tile>
 <tile id="2">
  <properties>
   <property name="name" value="sword_3"/>
   <property name="type" value="sword"/>
   <property name="att" value="70"/>
  </properties>
 </tile>
 <tile id="3">
  <properties>
   <property name="name" value="sword_4"/>
   <property name="type" value="sword"/>
   <property name="att" value="110"/>
  </properties>
 </tile>
 <tile id="4">
  <properties>
   <property name="name" value="sword_5"/>
   <property name="type" value="sword"/>
   <property name="att" value="150"/>
  </properties>
 </tile>
 <tile id="5">
  <properties>
   <property name="name" value="shield_1"/>
   <property name="type" value="shield"/>
   <property name="def" value="10"/>
  </properties>
 </tile>
 <tile id="6">
  <properties>
   <property name="name" value="shield_2"/>
   <property name="type" value="shield"/>
   <property name="def" value="30"/>
  </properties>
 </tile>
 <tile id="7">
  <properties>
   <property name="name" value="shield_3"/>
   <property name="type" value="shield"/>
   <property name="def" value="85"/>
  </properties>
 </tile>
 <tile id="8">
  <properties>
   <property name="name" value="shield_4"/>
   <property name="type" value="shield"/>
   <property name="def" value="120"/>
  </properties>
 </tile>
 <tile id="9">
  <properties>
   <property name="name" value="shield_5"/>
   <property name="type" value="shield"/>
   <property name="def" value="150"/>
  </properties>
 </tile>
</tileset>
