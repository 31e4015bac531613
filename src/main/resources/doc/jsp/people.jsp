<%@ taglib uri="/dspTaglib" prefix="dsp" %>
<dsp:page>
<html>
<head><title>People</title></head>
<body>
<h1>People of a city</h1>
<dsp:droplet name="/atg/devtools/samples/PersonQuery">
  <dsp:param name="city" value="Boston"/>
  <dsp:oparam name="output">
    <p><dsp:valueof param="NAME"/> (<dsp:valueof param="EMAIL"/>)</p>
  </dsp:oparam>
</dsp:droplet>
<h2>Add a person</h2>
<dsp:form action="people.jsp" method="post">
  Name: <dsp:input bean="/atg/devtools/samples/PersonForm.value.NAME" type="text"/><br>
  E-mail: <dsp:input bean="/atg/devtools/samples/PersonForm.value.EMAIL" type="text"/><br>
  <dsp:input bean="/atg/devtools/samples/PersonForm.create" type="submit" value="Add"/>
</dsp:form>
</body>
</html>
</dsp:page>
