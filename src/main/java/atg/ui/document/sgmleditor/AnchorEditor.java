package atg.ui.document.sgmleditor;

import atg.core.net.URLUtils;
import atg.core.util.StringUtils;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevLabel;
import atg.ui.common.FontUtilities;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.model.ProjectModel;
import atg.ui.document.DocumentPicker;
import atg.ui.document.event.SGMLDocumentEvent;
import atg.ui.document.event.SGMLDocumentListener;
import atg.ui.document.model.DocumentTreeObject;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.SimpleAttributeSet;

/**
 * <p>
 * The AnchorEditor is used to edit either anchors (HTML links) or droplets 
 * (Dynamo links).  It's a bit of a kludge to use the same editor for both
 * anchors and droplets, but they both contain an attribute specifying a
 * path to a document.  This editor allows users to modify and open the
 * linked to document.
 */
public class AnchorEditor
  extends ElementEditorImpl
  implements SGMLDocumentListener
{
  public static final String smDropletLinkPickerTitle =
    DevApp.getResourceString("anchorEditorDropletLinkPickerTitle");
  public static final String smAnchorLinkLabel = 
    DevApp.getResourceString("anchorEditorAnchorLinkLabel");
  public static final String smDocumentLinkLabel = 
    DevApp.getResourceString("anchorEditorDropletLinkLabel");
  public static final String smAnchorTitle = 
    DevApp.getResourceString("anchorEditorTitleForAnchor");
  public static final String smDropletTitle = 
    DevApp.getResourceString("anchorEditorTitleForDroplet");

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/AnchorEditor.java#3 $$Change: 1174377 $";

  // holds the link destination
  private LinkedTextField mLinkedTextField;
  // displays and sets the paramters that will be passed to the linked document
  private ParamSheet       mParamSheet;

  private JScrollPane	   mParamScroller;

  // the document linked to the document being edited
  private DynamoPageDocument mDynamoPageDocument;
  // listens for changes in the link field
  private ActionListener   mLinkedTextFieldListener;
  // the path to the linked document
  private String           mLinkedDocumentPath;
  // button used to dynamically link to another value
  private JButton          mDynamicLinkButton;
  // button used to open a document editor
  private JButton          mOpenDocumentButton;
  // is this an anchor or a droplet?
  private int mElementType = -1;
  public static final int ELEMENT_UNKNOWN = -1;
  public static final int ANCHOR_ELEMENT  = 0;
  public static final int DROPLET_ELEMENT = 1;
  // listens for clicks on the 'open document' button
  private AbstractAction   mOpenDocumentButtonListener;
  // listens for clicks on the dynamic link button
  private AbstractAction   mDynamicLinkButtonListener;
  // listens for changes in the data model that holds parameter values
  private TableModelListener mParamTableModelListener;

  private DevLabel         mDestLabel;
  private DevLabel         mEditorLabel;

  // have we initialized our componensts?
  private boolean          mInitialized = false;

  /**
   * <p>
   * Builds the components.  Note that this editor is designed to be created
   * once and then repeatedly used to view/edit various elements from the
   * document; after frameClosing it rebuilds itself the next time it is used.
   */
  private void init(ProjectModel projectModel)
  {
    // A rebuild after frameClosing replaces the components of the earlier build.
    removeAll();
    setLayout(new GridBagLayout());

    GridBagConstraints gbc = UIUtilities.createGridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;

    mEditorLabel = new DevLabel(DevApp.getResourceString("anchorEditorTitle"));
    mDestLabel = new DevLabel(DevApp.getResourceString("anchorEditorDestinationLabel"));
    DevLabel passedParam = new DevLabel(DevApp.getResourceString("anchorEditorParamLabel"));
    
    add (mEditorLabel, gbc); 
    gbc.gridy++;
    add (Box.createRigidArea(new Dimension(2,4)), gbc);
    gbc.gridy++;
    add(mDestLabel, gbc);


    mLinkedTextField = new LinkedTextField();
    mLinkedTextField.setFont(FontUtilities.getDefaultFont());

    mLinkedTextFieldListener = new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
	// see if the user clicked on the open document button?
        if(ae.getSource() == mLinkedTextField.getButton())
	{
	  DocumentTreeObject dto = null;

	  // are we editing an anchor or a droplet?
	  if(mElementType == DROPLET_ELEMENT)
	  dto = DocumentPicker.getDocument(
	    UIUtilities.getFrameAncestor(AnchorEditor.this),
	    smDropletLinkPickerTitle,
	    getPageEditorFrame().getDocumentClient(),
	    null,
	    null,
	    null,
	    null,
	    "docInsertDocumentHelpID",
	    false,
	    false);
	  else
	  dto = DocumentPicker.getDocument(
	    UIUtilities.getFrameAncestor(AnchorEditor.this),
	    DocumentPicker.sHyperlinkPickerTitle,
	    getPageEditorFrame().getDocumentClient(),
	    mLinkedTextField.getText(),
	    "hyperlinkPickerHelpURL");

	  setLinkText(dto);
	} /* if */
	else
	{
	  // update document attributes...
	  updateTextAttributes();
	} /* else */
      } /* actionPerformed */
    };
    mLinkedTextField.addActionListener(mLinkedTextFieldListener);
    gbc.gridy++;

    add(mLinkedTextField, gbc);
    // now build the buttons panel
    gbc.gridy++;

    JPanel buttonContainer = new JPanel(new GridLayout(1,2,5,5));

    mDynamicLinkButton = new DevButton("anchorEditorDynamicLink");
    mDynamicLinkButtonListener = new AbstractAction()
    {
      public void actionPerformed(ActionEvent ae)
      {
	setDynamicLink();
      } // actionPerformed
    };
    mDynamicLinkButton.addActionListener(mDynamicLinkButtonListener);
    // kludge: anchor and droplets can't be linked to dynamic links.
    if(!(mElement instanceof DspJspDocument.DocumentDropletElement) &&
       !(mElement instanceof DspJspDocument.AnchorElement))
    buttonContainer.add(mDynamicLinkButton);
    mOpenDocumentButton = new DevButton("anchorEditorOpen");
    mOpenDocumentButtonListener = new AbstractAction()
    {
      public void actionPerformed(ActionEvent ae)
      {
	openDocument();
      } // actionPerformed
    };
    mOpenDocumentButton.addActionListener(mOpenDocumentButtonListener);
    buttonContainer.add(mOpenDocumentButton);
    add(buttonContainer, gbc);

    if(!(mElement instanceof DspJspDocument.DocumentDropletElement) &&
       !(mElement instanceof DspJspDocument.AnchorElement))
    {
      // add the param table...
      gbc.gridy++;

      add (Box.createRigidArea(new Dimension(2,4)), gbc);
      gbc.gridy++;
      add(passedParam, gbc);

      ParamSheetModel paramModel = new ParamSheetModel();
      mParamTableModelListener = new TableModelListener()
      {
        public void tableChanged(TableModelEvent tme)
        {
          mParamSheet.tableChanged(tme, getPageEditorFrame(),
    			    (SGMLWrapperDocument.EnclosingTagSGMLTreeElement)
		                    getElement());
	} // tableChanged
      };
      paramModel.addTableModelListener(mParamTableModelListener);

      mParamSheet = new ParamSheet(projectModel, paramModel,
				   getPageEditorFrame());
      mParamSheet.setBorder(new EmptyBorder(0,0,0,0));
      mParamScroller = new JScrollPane(mParamSheet);

      gbc.gridy++;
      // The last row takes all spare vertical space, so the parameter table, or the glue,
      // stretches and the rows above stay packed at the top.
      gbc.weighty = 1.0;

      add(mParamScroller, gbc);
    } /* if */
    else
    {
      gbc.gridy++;
      gbc.weighty = 1.0;
      add(Box.createVerticalGlue(), gbc);
    }
    mInitialized = true;
  } // init

  /** re-implementation */
  public void frameClosing()
  {
    mDynamicLinkButton.removeActionListener(mDynamicLinkButtonListener);
    mDynamicLinkButton = null;
    mDynamicLinkButtonListener = null;
    mLinkedTextField.removeActionListener(mLinkedTextFieldListener);
    mLinkedTextField = null;
    mLinkedTextFieldListener = null;
    mOpenDocumentButton.removeActionListener(mOpenDocumentButtonListener);
    mOpenDocumentButton = null;
    mOpenDocumentButtonListener = null;

    if(!(mElement instanceof DspJspDocument.DocumentDropletElement) &&
       !(mElement instanceof DspJspDocument.AnchorElement))
    {
      SheetModel model = (SheetModel) mParamSheet.getModel();
      model.removeTableModelListener(mParamTableModelListener);
      model.clear();  // release this hunk of memory....
      mParamTableModelListener = null;
      mParamSheet = null;
    }
    setTargetDocument(null);

    mInitialized = false;
  } // frameClosing

  /**
   * A null text is ignored. Otherwise the path goes through the frame's link conversion, is
   * written to the element and the document is reparsed.
   */
  public void setLinkText(String text)
  {
    if(null != text)
    {
      // if the path is local, then convert to absolute path
      text = getPageEditorFrame().convertLinkPath(text);
      mLinkedTextField.setText(text);
      updateTextAttributes();
    }
  }

  public void setLinkText(DocumentTreeObject dto)
  {
    if(dto != null)
    {
      String text = getPageEditorFrame().
	        convertLinkPath(dto.getPathname(),
				dto.getDocumentRootInfo());
      mLinkedTextField.setText(text);
      updateTextAttributes();
    }
  }

  /**
   * <p>
   * set the attribute of the document to the value of the link
   */
  public void updateTextAttributes()
  {
    String text = mLinkedTextField.getText();
    
    SimpleAttributeSet attrs = 
      new SimpleAttributeSet(mElement.getAttributes());

    String attr = null;
    if (mElementType == ANCHOR_ELEMENT)
      attr = "href";
    else if (mElement instanceof DspJspDocument.DocumentDropletElement)
    {
        // for droplets, we have to remove the original "src" attribute
        // and set "page" instead
        attrs.removeAttribute("src");
        attr = "page";
    } 
    else
      attr = "src";

    attrs.addAttribute(attr, text);
    mElement.replaceAttributes(attrs);
    getPageEditorFrame().reparseDocument();
  }

  
  /**
   * Lets the user pick a page value; if one is chosen, its string form becomes the link text.
   * Cancelling leaves the link unchanged.
   */
  protected void setDynamicLink()
  {
    
    DynamoValue value = PageValueChooser.getPageValue(
      UIUtilities.getFrameAncestor(this),
      null,
      this.getProjectModel(),
      this.getElement(),
      mLinkedTextField.getText());

    if(value != null)
    {
      String docPath = value.toString();
      setLinkText(docPath);
    } /* if */
  } /* setDynamicLink */

  /** 
   * Open the document that this editor is editing. 
   */
  protected void openDocument()
  {
    String docPath = calculateActualDocumentPath();
    if(null != docPath)
    {
      DocumentTreeObject dto =
        new DocumentTreeObject(docPath, null, docPath.endsWith("/"));

      getPageEditorFrame().getPageEditor().showDocumentEditor(dto);
      getPageEditorFrame().setFocusOnEditor();
    } // if
  } // openDocument

  /**
   * The order matters: clearing first, then the target page's bean descriptors (flag false), then
   * the enclosing scope's parameters (flag true), then values already set by the calling page fill
   * the rows. getElement() must implement ParameterScope or the cast throws.
   */
  private void loadParameters()
  {
    SheetModel model = (SheetModel) mParamSheet.getModel();
    model.clear();

    if(null != mDynamoPageDocument)
    {
      model.loadParamDescriptors(mDynamoPageDocument.getBeanDescriptor(),
				 false);
    }
    DynamoPageDocument.ParameterScope ps = 
       (DynamoPageDocument.ParameterScope ) getElement();

    model.loadParamDescriptors(ps.getScopeParameters(), true);

    // now fill in any parameters that have already been set
    model.loadParamsFromCallingPage();
    
  } /* loadParameters */

  /**
   * Moves this editor's document listener from the old linked document to the new one, so only the
   * current target sends elementUpdated. Passing the same document does nothing, and null just
   * detaches.
   */
  protected void setTargetDocument(DynamoPageDocument dpd)
  {
    if(dpd != mDynamoPageDocument)
    {
      if(null != mDynamoPageDocument)
      {
        mDynamoPageDocument.removeSGMLDocumentListener(this);
      }
      if(null != dpd)
      {
        dpd.addSGMLDocumentListener(this);
      }
      mDynamoPageDocument = dpd;

    }
  }

  /**
   * <p><b>Description:</b>
   * private method that determines the type of the current element; for a
   * ParamElement it backs up a level to the enclosing element.
   */
  private SGMLElement setElementType(SGMLElement elem)
  {
    if (elem instanceof DynamoPageDocument.ParamElement)
      elem = (SGMLElement) elem.getParentElement();

    if (elem instanceof DynamoPageDocument.AnchorElement)
      mElementType = ANCHOR_ELEMENT;
    else if (elem instanceof DynamoPageDocument.DocumentDropletElement)
      mElementType = DROPLET_ELEMENT;
    return elem;
  } /* setElementType */


  /** re-implementation */
  public void setElement(ProjectModel projModel,
			 SGMLElement elem,
			 boolean documentChanged)
  {
    // The element is normalised first, so a ParamElement is edited through its parent.
    elem = setElementType(elem);
    super.setElement(projModel, elem, documentChanged);

    // init has to run after super.setElement, since it reads mElement to decide which components
    // to build.
    if(!mInitialized)
      init(projModel);

    String linkTarget = null;
    // configure the UI for the right type of element
    switch (mElementType)
    {
      case ANCHOR_ELEMENT:
        mEditorLabel.setText(smAnchorTitle);
        mDestLabel.setText(smAnchorLinkLabel);
        DynamoPageDocument.AnchorElement anchor = 
        		(DynamoPageDocument.AnchorElement)elem;
        linkTarget = anchor.getLinkDestination();
        break;
      case DROPLET_ELEMENT:
        mEditorLabel.setText(smDropletTitle);
        mDestLabel.setText(smDocumentLinkLabel);
        linkTarget = ((DynamoPageDocument.DocumentDropletElement)elem).
	        getLinkTarget();
        break;
    } // switch
    // A null link target leaves the previous element's text in the field, because the field is
    // reused.
    if(null != linkTarget)
    	mLinkedTextField.setText(linkTarget);
    
    // this value may be relative to the working directory- convert it to
    // an absolute path
    mLinkedDocumentPath = calculateActualDocumentPath(linkTarget);
    // now get the document we are linked to
    setTargetDocument(getDynamoPageDocument(mLinkedDocumentPath));

    // no param sheet for droplets and anchors
    if(!(mElement instanceof DspJspDocument.DocumentDropletElement) &&
       !(mElement instanceof DspJspDocument.AnchorElement))
    {
      SheetModel model = (SheetModel) mParamSheet.getModel();
      model.setSGMLElement(elem);
      loadParameters();
  
    }
    updateComponentStates();
  } // setElement
  /**
   * <b>Description:</b>
   *   given a document path that may be relative, this method will
   *   return the full path to the document. It can handle absolute paths,
   *   relative paths, and also 'simple paths' (basically, just file names)
   */
  private String calculateActualDocumentPath()
  {
    return  calculateActualDocumentPath(mLinkedTextField.getText());
  }
  /**
   * Returns null for a null path, a path containing "://" after its first character, or one
   * resolvePureRelativePath rejects. A relative path is resolved against the edited document's
   * directory and its file name is re-appended. For example, "img/a.jsp" from "/x/y.jsp" gives
   * "/x/img/a.jsp". Doubled slashes are collapsed.
   */
  private String calculateActualDocumentPath(String documentPath)
  {
    // get the path of the document being edited
    DynamoPageEditorFrame dpef = getPageEditorFrame();
    String workingDirectory;
    String documentName = dpef.getDocumentTreeObject().getPathname();

    String path = documentPath;

    // we can't currently handle remote documents
    if ((null == path) || (path.indexOf("://") > 0))
      return null;

    // first check to see if the path is already absolute
    if ((null != path) && (!path.startsWith("/")))
    {
      // the path is relative to the directory of the
      // current document
      path = URLUtils.URIDirectory(path);
      workingDirectory = URLUtils.URIDirectory(documentName);

      // make sure we have a trailing '/'
      if(!workingDirectory.endsWith("/"))
	workingDirectory = workingDirectory + "/";

      try 
      {
        path = URLUtils.resolvePureRelativePath(path, workingDirectory);
        path += URLUtils.URIFilename(documentPath);
      } 
      catch (IllegalArgumentException iae) 
      {
        return null;
      }
    } /* if not absolute */

    // ok, now we've got an absolute path- return that
    return StringUtils.replace(path, "//", "/");
  } // calculateActualDocumentPath
  

  public DynamoPageDocument getDynamoPageDocument(String linkedDocumentPath)
  {
    if(null == linkedDocumentPath)
    return null;

    // Any scheme separator, in any case, makes the link remote, and remote links have no editable
    // document.
    boolean localLink = linkedDocumentPath.toLowerCase().indexOf("://") < 0;

    // can't use remote links...
    if(!localLink)
    return null;

    DynamoPageEditorFrame dpef = getPageEditorFrame();
    return dpef.getPageEditor().getDynamoPageDocument(linkedDocumentPath);

  } // getDynamoPageDocument


  protected void updateComponentStates()
  {
    if(!(mElement instanceof DspJspDocument.DocumentDropletElement) &&
       !(mElement instanceof DspJspDocument.AnchorElement))
    {
      mParamSheet.revalidate();
      mParamSheet.repaint();
    }
    revalidate();
    repaint();
    // Opening is only possible when the link resolved to a loaded page document.
    mOpenDocumentButton.setEnabled(null != mDynamoPageDocument);
  }

public void elementUpdated(SGMLDocumentEvent e)
{

  // make sure we have the new instance of our linked document
  if(4 == e.getType())
    setTargetDocument((DynamoPageDocument)e.getNewDocument());
  // set up our parmater table
  if(!(mElement instanceof DspJspDocument.DocumentDropletElement) &&
       !(mElement instanceof DspJspDocument.AnchorElement))
    loadParameters();
  updateComponentStates();

}

public void elementInvalidated(SGMLDocumentEvent e)
{
}


}
