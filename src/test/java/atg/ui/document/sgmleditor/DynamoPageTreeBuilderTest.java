/*
 * Runs DynamoPageTreeBuilder.main with a page put in place of standard input and captures what it
 * prints, then checks the printed tree's indentation, tag classes and attribute text, how
 * backquoted values keep their quotes, and that a page cut off mid-tag throws a ParseError naming
 * the line where input ended. runMain swaps System.in and System.out and puts both back in
 * finally, so a throwing parse still leaves the streams as they were.
 */
package atg.ui.document.sgmleditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.sgmlparser.ParseError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

/** DynamoPageTreeBuilder's main: a page on standard input, its parse tree on standard output. */
class DynamoPageTreeBuilderTest {

  static String runMain(String pPage) throws ParseError {
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      // getBytes here and bytes.toString below both use the platform charset, so the ASCII pages
      // round-trip unchanged.
      System.setIn(new ByteArrayInputStream(pPage.getBytes()));
      System.setOut(new PrintStream(bytes, true));
      DynamoPageTreeBuilder.main(new String[0]);
    }
    finally {
      System.setIn(in);
      System.setOut(out);
    }
    return bytes.toString();
  }

  @Test
  void printsTheIndentedTreeOfThePageTags() throws Exception {
    String tree = runMain("<html><DROPLET bean=\"/atg/dynamo/droplet/Switch\">\n"
                          + "<param name=\"value\" value=\"param:x\">\n"
                          + "<oparam name=\"true\">yes <valueof param=\"x\"></valueof></oparam>\n"
                          + "</droplet><!--#include file=\"a.html\" --></html>\n");
    // \R splits on any line break, so the first-line check holds whatever separator the printer
    // emits.
    String[] lines = tree.split("\\R");
    assertTrue(lines[0].startsWith("RootSGMLTree"), tree);
    // Each nesting level adds two spaces: the droplet under the root at two, its param at four,
    // and the valueof inside the oparam at six.
    assertTrue(tree.contains("\n  DropletSGMLTree DROPLET (bean=\"/atg/dynamo/droplet/Switch\")"),
               tree);
    assertTrue(tree.contains("\n    ParamSGMLTree param (name=\"value\""), tree);
    assertTrue(tree.contains("\n      ValueOfSGMLTree valueof"), tree);
    assertTrue(tree.contains("IncludeSGMLTree include (file=\"a.html\")"), tree);
  }

  @Test
  void aQuotedValueHoldsTheQuotesOfItsBackquotedJavaAndALoneBackquoteIsText() throws Exception {
    // A double-quoted value whose backquoted Java itself holds double quotes; the tree must print
    // it exactly as written.
    String href = "\"`\"detail.jhtml?id=\" + request.getParameter(\"id\")`\"";
    String tree = runMain("<html><a href=" + href + ">Detail</a>\n<p title=\"it`s mine\">x</p>\n"
                          + "<droplet bean=\"/atg/dynamo/droplet/Switch\">\n"
                          + "<param name=\"value\" value=`request.getParameter(\"k\")`>\n</droplet></html>\n");
    assertTrue(tree.contains("AnchorSGMLTree a (href=" + href + ")"), tree);
    assertTrue(tree.contains("title=\"it`s mine\""), tree);
    // An unquoted backquoted value comes out wrapped in double quotes.
    assertTrue(tree.contains("value=\"`request.getParameter(\"k\")`\""), tree);
  }

  @Test
  void aPageThatDoesNotParseEndsWithItsParseError() throws Exception {
    ParseError error = assertThrows(ParseError.class, () -> runMain("<html>\n<a href=\"x\"\n"));
    assertTrue(error.getMessage().contains("line 3"), error.getMessage());

    DynamoPageTreeBuilder builder = new DynamoPageTreeBuilder();
    assertThrows(ParseError.class, () -> builder.parse(new StringReader("<p>\n<a href=\"x\"")));
    assertEquals("Encountered parsing error at line: 2.\nThe string: \"<EOF>\" was not expected.\n",
                 builder.getError());
  }
}
