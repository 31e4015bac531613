<?xml version="1.0" encoding="ISO-8859-1"?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN"
  "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<!-- The developer tools' help set. HelpAction finds it through the ATG-Client-Help-Path of the
     DAS-UI module's manifest; each help ID of the code is a HelpResources key whose value is the
     URL of a page of this set. -->
<helpset version="2.0">
  <title>Developer Tools Help</title>
  <maps>
    <homeID>top</homeID>
    <mapref location="map.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Contents</label>
    <type>javax.help.TOCView</type>
    <data>toc.xml</data>
  </view>
</helpset>
