<%@ page contentType="text/html; charset=UTF-8" %>
<html>
  <head><title>Hello</title></head>
  <body>
    <h1>Hello</h1>
    <p>The sample page of the sample J2EE application.</p>
  </body>
</html>
