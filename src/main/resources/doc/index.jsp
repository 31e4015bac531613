<%@ taglib uri="/dspTaglib" prefix="dsp" %>
<dsp:page>
<dsp:importbean bean="/atg/dynamo/Configuration"/>
<html>
<head><title>Welcome</title></head>
<body>
<h1>Welcome</h1>
<p>The server's RMI port is <dsp:valueof bean="Configuration.rmiPort"/>.</p>
<ul>
<li><a href="about.html">About these pages</a></li>
<li><a href="jsp/people.jsp">People</a></li>
<li><a href="products/index.jhtml">Products</a></li>
</ul>
</body>
</html>
</dsp:page>
