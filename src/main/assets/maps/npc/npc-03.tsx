<?xml version="1.0" encoding="UTF-8"?>
<tileset name="npc-03" firstgid="301" tilewidth="32" tileheight="32">
 <image source="npc-03.png" width="128" height="64"/>
</tileset>
