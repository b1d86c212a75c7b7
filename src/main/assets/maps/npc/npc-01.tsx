<?xml version="1.0" encoding="UTF-8"?>
<tileset name="npc-01" firstgid="101" tilewidth="32" tileheight="32">
 <image source="npc-01.png" width="128" height="256"/>
</tileset>
