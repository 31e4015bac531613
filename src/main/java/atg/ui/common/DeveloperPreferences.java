/*
 * Stores developer workbench settings as string-keyed properties in the preferences file named by
 * PREFS_FILE_NAME, through the inherited getProperty, getIntProperty, getBooleanProperty and
 * putProperty calls. Each getter and setter pair maps one bean-style property onto one fixed key,
 * except the font methods, which take the key from the caller. Setters for line wrap, auto indent,
 * expert mode, auto-add confirmation, editor tab width, editor invocation and fonts also call
 * firePropertyChange, passing what putProperty returns along with the new value. The window
 * geometry, tab, view, save mode and picker size setters store without notifying anyone.
 */
package atg.ui.common;

import java.util.Properties;

public class DeveloperPreferences extends Preferences 
{
  //-----------------------------------------------------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DeveloperPreferences.java#3 $$Change: 1174377 $";


  //-----------------------------------------------------------------------------------
  private static final String PREFS_FILE_NAME = "data/DCC.properties";
  /**
   * Keys under which each setting is stored; renaming one means values saved under the old key are
   * no longer found by these accessors.
   */
  private static final String WORKBENCH_TAB = "workbench.tab";
  private static final String COMPONENT_VIEW_KEY = "components.view";
  private static final String EXTERNAL_EDITOR_INVOCATION = "external.editor.invocation";
  private static final String DOCUMENT_EDITOR_TAB_WIDTH = "document.editor.tab.width";
  private static final String WORKBENCH_WIDTH_KEY = "initSize.width";
  private static final String WORKBENCH_HEIGHT_KEY = "initSize.height";
  private static final String WORKBENCH_X_KEY = "initPos.x";
  private static final String WORKBENCH_Y_KEY = "initPos.y";
  private static final String DOCUMENT_EDITOR_WIDTH_KEY = "docEditor.width";
  private static final String DOCUMENT_EDITOR_HEIGHT_KEY = "docEditor.height";
  private static final String DOCUMENT_EDITOR_X_KEY = "docEditor.x";
  private static final String DOCUMENT_EDITOR_Y_KEY = "docEditor.y";
  private static final String EXPERT_MODE_KEY = "expert";
  private static final String CONFIRM_AUTO_ADD_TO_PROCESS_KEY = "confirmAutoAddToProcess";
  private static final String LINE_WRAP_KEY = "lineWrap";
  private static final String AUTO_INDENT_KEY = "autoIndent";
  private static final String PIPELINE_EDITOR_SAVE_MODE = "pipelineditor.save.mode";
  /**
   * Values meant for the pipeline editor save mode; setPipelineEditorSaveMode does not check its
   * argument against them.
   */
  public static final String PIPELINE_EDITOR_SAVE_ALL = "all";
  public static final String PIPELINE_EDITOR_SAVE_DIFFS = "diffs";

  //-----------------------------------------------------------------------------------
  public DeveloperPreferences() {
    super(PREFS_FILE_NAME);
  }
  

  //-----------------------------------------------------------------------------------
  public int getWorkbenchTab() {
    return getIntProperty(WORKBENCH_TAB);
  }

  /**
   * Stores the tab index without firing a property change, unlike the editor option setters
   * further down.
   */
  public void setWorkbenchTab(int pTab) {
    putProperty(WORKBENCH_TAB, pTab);
  }
  

  //-----------------------------------------------------------------------------------
  public String getComponentViewType() {
    return getProperty(COMPONENT_VIEW_KEY);
  }

  public void setComponentViewType(String pName) {
    putProperty(COMPONENT_VIEW_KEY, pName);
  }
  

  //-----------------------------------------------------------------------------------
  public void setExternalEditorInvocation(String eei) { 
    putProperty(EXTERNAL_EDITOR_INVOCATION, eei);
  }
  
  
  //-----------------------------------------------------------------------------------
  public String getExternalEditorInvocation() {
    return getProperty(EXTERNAL_EDITOR_INVOCATION);
  }


  //-----------------------------------------------------------------------------------
  public void setDocumentEditorTabWidth(int width) {
    // Writes the same key as setEditorTabWidth but fires no property change, so listeners watching
    // editorTabWidth are not told of a change made here.
    putProperty(DOCUMENT_EDITOR_TAB_WIDTH, Integer.toString(width));
  }
  
  
  //-----------------------------------------------------------------------------------
  public int getDocumentEditorTabWidth() {
    // Parses the stored text with Integer.valueOf, so a value that is not a decimal integer, such
    // as 2.5, throws NumberFormatException; getDefaults lists the string 2 for this key.
    return (Integer.valueOf(getProperty(DOCUMENT_EDITOR_TAB_WIDTH))).intValue();
  }


  //-----------------------------------------------------------------------------------
  public void setHeight(int pName) {
    // Only positive sizes are stored; zero or a negative height is ignored and the previously
    // saved height stays in place.
    if (pName > 0)
      putProperty(WORKBENCH_HEIGHT_KEY, pName);
  }

  public int getHeight() {
    return getIntProperty(WORKBENCH_HEIGHT_KEY);
  }
  

  //-----------------------------------------------------------------------------------
  public void setWidth(int pName) {
    if (pName > 0)
      putProperty(WORKBENCH_WIDTH_KEY, pName);
  }

  public int getWidth() {
    return getIntProperty(WORKBENCH_WIDTH_KEY);
  }
  

  //-----------------------------------------------------------------------------------
  public void setX(int pName) {
    // A position of 0 is dropped too, so moving the window back to the left edge keeps the earlier
    // saved x, and getX then returns that older value.
    if (pName > 0)
      putProperty(WORKBENCH_X_KEY, pName);
  }

  public int getX() {
    int x = getIntProperty(WORKBENCH_X_KEY);
    // Clamps to 0, so a stored negative offset such as -8 is returned as 0.
    return (x > 0) ? x : 0;
  }
  

  //-----------------------------------------------------------------------------------
  public void setY(int pName) {
    if (pName > 0)
      putProperty(WORKBENCH_Y_KEY, pName);
  }

  public int getY() {
    int y = getIntProperty(WORKBENCH_Y_KEY);
    // Same clamp as getX: a stored y of -3 comes back as 0.
    return (y > 0) ? y : 0;
  }
  

  //-----------------------------------------------------------------------------------
  public void setDocumentEditorHeight(int pName) {
    if (pName > 0)
      putProperty(DOCUMENT_EDITOR_HEIGHT_KEY, pName);
  }

  public int getDocumentEditorHeight() {
    return getIntProperty(DOCUMENT_EDITOR_HEIGHT_KEY);
  }
  

  //-----------------------------------------------------------------------------------
  public void setDocumentEditorWidth(int pName) {
    if (pName > 0)
      putProperty(DOCUMENT_EDITOR_WIDTH_KEY, pName);
  }

  public int getDocumentEditorWidth() {
    return getIntProperty(DOCUMENT_EDITOR_WIDTH_KEY);
  }
  

  //-----------------------------------------------------------------------------------
  public void setDocumentEditorX(int pName) {
    // As with setX, zero and negative positions are skipped, so the document editor's previous x
    // remains stored.
    if (pName > 0)
      putProperty(DOCUMENT_EDITOR_X_KEY, pName);
  }

  public int getDocumentEditorX() {
    int x = getIntProperty(DOCUMENT_EDITOR_X_KEY);
    // A stored negative x, for example -12, is reported as 0.
    return (x > 0) ? x : 0;
  }
  

  //-----------------------------------------------------------------------------------
  public void setDocumentEditorY(int pName) {
    if (pName > 0)
      putProperty(DOCUMENT_EDITOR_Y_KEY, pName);
  }

  public int getDocumentEditorY() {    
    int y = getIntProperty(DOCUMENT_EDITOR_Y_KEY);
    return (y > 0) ? y : 0;
  }


//-----------------------------------------------------------------------------------
  public boolean isLineWrap() {    
   return getBooleanProperty(LINE_WRAP_KEY);
  }
  

  //-----------------------------------------------------------------------------------
  public void setLineWrap(boolean pFlag) { 
    // Stores the flag, then fires a change named lineWrap with whatever putProperty returned as
    // the first value and the boxed new flag as the second.
    firePropertyChange(LINE_WRAP_KEY, putProperty(LINE_WRAP_KEY, pFlag), new Boolean(pFlag));
  } 


  //-----------------------------------------------------------------------------------
  public boolean isAutoIndent() { 
    return getBooleanProperty(AUTO_INDENT_KEY);
  }
  

  //-----------------------------------------------------------------------------------
  public void setAutoIndent(boolean pFlag) { 
    firePropertyChange(AUTO_INDENT_KEY, putProperty(AUTO_INDENT_KEY, pFlag), new Boolean(pFlag));
  } 


  //-------------------------------------------------------------------------------------
  public void setEditorTabWidth(int pWidth) {
    // Fires under the name editorTabWidth rather than the stored key document.editor.tab.width, so
    // listeners must match on that name.
    firePropertyChange("editorTabWidth", 
                        putProperty(DOCUMENT_EDITOR_TAB_WIDTH, pWidth), 
                        new Integer(pWidth));
  }

  
  //-------------------------------------------------------------------------------------
  public int getEditorTabWidth() {
    // Reads the same key as getDocumentEditorTabWidth, but through getIntProperty instead of
    // parsing the text here.
    return getIntProperty(DOCUMENT_EDITOR_TAB_WIDTH);
  }
  
  
  //-------------------------------------------------------------------------------------
  public String getEditorInvocation() {
    return getProperty(EXTERNAL_EDITOR_INVOCATION);
  }
  
  
  //-------------------------------------------------------------------------------------
  public void setEditorInvocation(String pInvocation) {
    // Shares the external.editor.invocation key with setExternalEditorInvocation, but only this
    // setter notifies listeners, under the name editorInvocation.
    firePropertyChange("editorInvocation", putProperty(EXTERNAL_EDITOR_INVOCATION, pInvocation), pInvocation);
  }
    

  //-------------------------------------------------------------------------------------
  public boolean isExpert() {
    return getBooleanProperty(EXPERT_MODE_KEY);
  }
  
  
  //-------------------------------------------------------------------------------------
  public void setExpert(boolean pFlag) {
    // Event name and stored key are both expert, so a listener can use the key constant's value
    // directly.
    firePropertyChange(EXPERT_MODE_KEY, putProperty(EXPERT_MODE_KEY, pFlag), new Boolean(pFlag));
  }

  //-------------------------------------------------------------------------------------
  public boolean isConfirmAutoAddToProcess() {
    return getBooleanProperty(CONFIRM_AUTO_ADD_TO_PROCESS_KEY);
  }
  
  
  //-------------------------------------------------------------------------------------
  public void setConfirmAutoAddToProcess(boolean pFlag) {
    firePropertyChange(CONFIRM_AUTO_ADD_TO_PROCESS_KEY, putProperty(CONFIRM_AUTO_ADD_TO_PROCESS_KEY, pFlag), new Boolean(pFlag));
  }

  //-------------------------------------------------------------------------------------
  public String getFont(String pRegisteredFont) {
    return getProperty(pRegisteredFont);
  }
  
  //-------------------------------------------------------------------------------------
  public void setFont(String pRegisteredFont,String pFont) {
    // The caller's font key serves both as the property key and as the event name, so it must not
    // collide with the fixed keys above; passing lineWrap, for example, would overwrite that flag.
    firePropertyChange(pRegisteredFont, putProperty(pRegisteredFont , pFont), pFont);
  }


  //-------------------------------------------------------------------------------------
  // PipelineEditor save mode
  public String getPipelineEditorSaveMode() {
    // getDefaults lists no value for this key.
    return getProperty(PIPELINE_EDITOR_SAVE_MODE);
  }

  public void setPipelineEditorSaveMode(String pSaveMode) {
    putProperty(PIPELINE_EDITOR_SAVE_MODE, pSaveMode);
  }


  //------------------------------------------------------------------------------------
  public void setMruMaxSize(int size) {
    // Uses a literal key that is not declared among the constants, so getMruMaxSize must spell
    // pickerMruMaxSize the same way.
    putProperty("pickerMruMaxSize", size);
  }
  

  //-------------------------------------------------------------------------------------
  public int getMruMaxSize() {
    return getIntProperty("pickerMruMaxSize");
  }
  

  //-----------------------------------------------------------------------------------
  public Properties getDefaults() {
    // Builds a fresh Properties on each call holding two entries: components.view set to byModule
    // and document.editor.tab.width set to the string 2, which getDocumentEditorTabWidth parses to
    // the int 2.
    Properties defaults = new Properties();
    defaults.put(COMPONENT_VIEW_KEY, "byModule");
    defaults.put(DOCUMENT_EDITOR_TAB_WIDTH, "2");
    return defaults;
  }

}
