<?xml version="1.0" encoding="UTF-8"?>
<tileset name="floor-01" firstgid="1" tilewidth="32" tileheight="32">
 <image source="floor-01.png" width="32" height="864"/>
</tileset>
