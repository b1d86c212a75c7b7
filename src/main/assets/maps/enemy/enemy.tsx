<?xml version="1.0" encoding="UTF-8"?>
<tileset name="enemy" firstgid="601" tilewidth="32" tileheight="32">
 <image source="enemy.png" width="128" height="1696"/>
 <tile id="0">
  <properties>
   <property name="name" value="lvtouguai"/>
   <property name="hp" value="50"/>
   <property name="att" value="20"/>
   <property name="def" value="1"/>
   <property name="gold" value="1"/>
   <property name="exp" value="1"/>
  </properties>
 </tile>
 <tile id="4">
  <properties>
   <property name="name" value="hongtouguai"/>
   <property name="hp" value="70"/>
   <property name="att" value="15"/>
   <property name="def" value="2"/>
   <property name="gold" value="2"/>
   <property name="exp" value="2"/>
  </properties>
 </tile>
 <tile id="8">
  <properties>
   <property name="name" value="xiaobianfu"/>
   <property name="hp" value="100"/>
   <property name="att" value="20"/>
   <property name="def" value="5"/>
   <property name="gold" value="3"/>
   <property name="exp" value="3"/>
  </properties>
 </tile>
 <tile id="12">
  <properties>
   <property name="name" value="qingtouguai"/>
   <property name="hp" value="200"/>
   <property name="att" value="35"/>
   <property name="def" value="10"/>
   <property name="gold" value="5"/>
   <property name="exp" value="5"/>
  </properties>
 </tile>
 <tile id="16">
  <properties>
   <property name="name" value="kulouren"/>
   <property name="hp" value="110"/>
   <property name="att" value="25"/>
   <property name="def" value="5"/>
   <property name="gold" value="5"/>
   <property name="exp" value="4"/>
  </properties>
 </tile>
 <tile id="20">
  <properties>
   <property name="name" value="kuloushibing"/>
   <property name="hp" value="150"/>
   <property name="att" value="40"/>
   <property name="def" value="20"/>
   <property name="gold" value="8"/>
   <property name="exp" value="6"/>
  </properties>
 </tile>
 <tile id="24">
  <properties>
   <property name="name" value="chujifashi"/>
   <property name="hp" value="125"/>
   <property name="att" value="50"/>
   <property name="def" value="25"/>
   <property name="gold" value="10"/>
   <property name="exp" value="7"/>
  </properties>
 </tile>
 <tile id="28">
  <properties>
   <property name="name" value="dabianfu"/>
   <property name="hp" value="150"/>
   <property name="att" value="65"/>
   <property name="def" value="30"/>
   <property name="gold" value="10"/>
   <property name="exp" value="8"/>
  </properties>
 </tile>
 <tile id="32">
  <properties>
   <property name="name" value="shoumianren"/>
   <property name="hp" value="300"/>
   <property name="att" value="75"/>
   <property name="def" value="45"/>
   <property name="gold" value="13"/>
   <property name="exp" value="10"/>
  </properties>
 </tile>
 <tile id="36">
  <properties>
   <property name="name" value="kulouduizhang"/>
   <property name="hp" value="400"/>
   <property name="att" value="90"/>
   <property name="def" value="50"/>
   <property name="gold" value="15"/>
   <property name="exp" value="12"/>
  </properties>
 </tile>
 <tile id="40">
  <properties>
   <property name="name" value="shitouguairen"/>
   <property name="hp" value="500"/>
   <property name="att" value="115"/>
   <property name="def" value="65"/>
   <property name="gold" value="15"/>
   <property name="exp" value="15"/>
  </properties>
 </tile>
 <tile id="44">
  <properties>
   <property name="name" value="mayifashi"/>
   <property name="hp" value="250"/>
   <property name="att" value="120"/>
   <property name="def" value="70"/>
   <property name="gold" value="20"/>
   <property name="exp" value="17"/>
  </properties>
 </tile>
 <tile id="48">
  <properties>
   <property name="name" value="chujiweibing"/>
   <property name="hp" value="450"/>
   <property name="att" value="150"/>
   <property name="def" value="90"/>
   <property name="gold" value="22"/>
   <property name="exp" value="19"/>
  </properties>
 </tile>
 <tile id="52">
  <properties>
   <property name="name" value="hongbianfu"/>
   <property name="hp" value="550"/>
   <property name="att" value="160"/>
   <property name="def" value="90"/>
   <property name="gold" value="25"/>
   <property name="exp" value="20"/>
  </properties>
 </tile>
 <tile id="56">
  <properties>
   <property name="name" value="gaojifashi"/>
   <property name="hp" value="100"/>
   <property name="att" value="200"/>
   <property name="def" value="110"/>
   <property name="gold" value="30"/>
   <property name="exp" value="25"/>
  </properties>
 </tile>
 <tile id="60">
  <properties>
   <property name="name" value="guaiwang"/>
   <property name="hp" value="700"/>
   <property name="att" value="250"/>
   <property name="def" value="125"/>
   <property name="gold" value="32"/>
   <property name="exp" value="30"/>
  </properties>
 </tile>
 <tile id="64">
  <properties>
   <property name="name" value="baiyiwushi"/>
   <property name="hp" value="1300"/>
   <property name="att" value="300"/>
   <property name="def" value="150"/>
   <property name="gold" value="40"/>
   <property name="exp" value="35"/>
  </properties>
 </tile>
 <tile id="68">
  <properties>
   <property name="name" value="jinjiaweishi"/>
   <property name="hp" value="850"/>
   <property name="att" value="350"/>
   <property name="def" value="200"/>
   <property name="gold" value="45"/>
   <property name="exp" value="40"/>
  </properties>
 </tile>
 <tile id="72">
  <properties>
   <property name="name" value="hongyifashi"/>
   <property name="hp" value="500"/>
   <property name="att" value="400"/>
   <property name="def" value="260"/>
   <property name="gold" value="47"/>
   <property name="exp" value="45"/>
  </properties>
 </tile>
 <tile id="76">
  <properties>
   <property name="name" value="shoumianwushi"/>
   <property name="hp" value="900"/>
   <property name="att" value="450"/>
   <property name="def" value="330"/>
   <property name="gold" value="50"/>
   <property name="exp" value="50"/>
  </properties>
 </tile>
 <tile id="80">
  <properties>
   <property name="name" value="mingweibing"/>
   <property name="hp" value="1250"/>
   <property name="att" value="500"/>
   <property name="def" value="400"/>
   <property name="gold" value="55"/>
   <property name="exp" value="55"/>
  </properties>
 </tile>
 <tile id="84">
  <properties>
   <property name="name" value="gaojiweibing"/>
   <property name="hp" value="1500"/>
   <property name="att" value="560"/>
   <property name="def" value="460"/>
   <property name="gold" value="60"/>
   <property name="exp" value="60"/>
  </properties>
 </tile>
 <tile id="88">
  <properties>
   <property name="name" value="shuangshoujianshi"/>
   <property name="hp" value="1200"/>
   <property name="att" value="620"/>
   <property name="def" value="520"/>
   <property name="gold" value="65"/>
   <property name="exp" value="75"/>
  </properties>
 </tile>
 <tile id="92">
  <properties>
   <property name="name" value="mingzhanshi"/>
   <property name="hp" value="2000"/>
   <property name="att" value="680"/>
   <property name="def" value="590"/>
   <property name="gold" value="70"/>
   <property name="exp" value="65"/>
  </properties>
 </tile>
 <tile id="96">
  <properties>
   <property name="name" value="jinjiaduizhang"/>
   <property name="hp" value="900"/>
   <property name="att" value="750"/>
   <property name="def" value="650"/>
   <property name="gold" value="77"/>
   <property name="exp" value="70"/>
  </properties>
 </tile>
 <tile id="100">
  <properties>
   <property name="name" value="lingfashi"/>
   <property name="hp" value="1500"/>
   <property name="att" value="830"/>
   <property name="def" value="730"/>
   <property name="gold" value="80"/>
   <property name="exp" value="70"/>
  </properties>
 </tile>
 <tile id="104">
  <properties>
   <property name="name" value="mingduizhang"/>
   <property name="hp" value="2500"/>
   <property name="att" value="900"/>
   <property name="def" value="850"/>
   <property name="gold" value="84"/>
   <property name="exp" value="75"/>
  </properties>
 </tile>
 <tile id="108">
  <properties>
   <property name="name" value="lingwushi"/>
   <property name="hp" value="1200"/>
   <property name="att" value="980"/>
   <property name="def" value="900"/>
   <property name="gold" value="88"/>
   <property name="exp" value="75"/>
  </properties>
 </tile>
 <tile id="112">
  <properties>
   <property name="name" value="yingzizhanshi"/>
   <property name="hp" value="3100"/>
   <property name="att" value="1150"/>
   <property name="def" value="1050"/>
   <property name="gold" value="92"/>
   <property name="exp" value="80"/>
  </properties>
 </tile>
 <tile id="116">
  <properties>
   <property name="name" value="hongyimowang"/>
   <property name="hp" value="15000"/>
   <property name="att" value="1000"/>
   <property name="def" value="1000"/>
   <property name="gold" value="100"/>
   <property name="exp" value="100"/>
  </properties>
 </tile>
 <tile id="120">
  <properties>
   <property name="name" value="minglingmowang"/>
   <property name="hp" value="30000"/>
   <property name="att" value="1700"/>
   <property name="def" value="1500"/>
   <property name="gold" value="250"/>
   <property name="exp" value="220"/>
  </properties>
 </tile>
</tileset>
