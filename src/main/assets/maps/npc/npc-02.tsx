<?xml version="1.0" encoding="UTF-8"?>
<tileset name="npc-02" firstgid="201" tilewidth="32" tileheight="32">
 <image source="npc-02.png" width="128" height="64"/>
</tileset>
