package atg.ui.common.propeditor;

import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.FontRefreshSupport;
import atg.ui.common.ImageEditorButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.filechooser.FileFilter;

/**
 * <code>ImageEditor</code> allows the user to view and edit images.
 * <p>
 * Under normal circumstances, the image is displayed. The "Edit" button at the
 * upper left allows the user to replace the image.
 * <p>
 * This component provides only minimal access to the image data associated with
 * the component.
 */
public class ImageEditor extends JLabel {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/ImageEditor.java#3 $$Change: 1174377 $";

  // the actual data the image is described by
  byte[] mImageBytes = null;

  // the image icon
  ImageIcon mIcon;

  // edit button
  ImageEditorButton mEditButton;

  // name of the file the image was loaded from
  String mFileName;

  // the file chooser dialog box
  JFileChooser mChooser = new JFileChooser();

  /**
   * Created lazily in updateUI, which the JLabel constructor runs before field initializers, so it
   * is set before initialize calls setFont.
   */
  FontRefreshSupport mSupport;

  public ImageEditor() {
    initialize();
  }

  /**
   * setImageBytes runs before initialize, so the image or the description text is set before the
   * edit button is added.
   */
  public ImageEditor(byte imageBytes[]) {
    setImageBytes(imageBytes);
    initialize();
  }

  /**
   * sets the bound property "imageBytes" and repaints the image
   */
  public void setImageBytes(byte imageBytes[]) {
    mImageBytes = imageBytes;

    // draw the image, or describe the data if it could not be fully loaded
    if (mImageBytes == null) {
      mIcon = null;
      setText(null);
    } else {
      ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(imageBytes));
      // When the toolkit cannot fully decode the bytes, a text description with the byte count is
      // shown instead, and the image is neither painted nor used for sizing.
      if ((icon.getImageLoadStatus() & MediaTracker.COMPLETE) == 0) {
        mIcon = null;
        setText(MessageFormat.format(DevApp.getResourceString("imageEditorDataDescription"),
            new Object[] {
              Long.toString(mImageBytes.length),
            }));
      } else {
        mIcon = icon;
        setText(null);
      }
    }
      
    // The old and new values are both null, so listeners are always notified rather than having
    // the event suppressed as an equal-value change.
    firePropertyChange("imageBytes", null, null);
    repaint();
  }

  /**
   * returns the currently loaded image contents
   */
  public byte[] getImageBytes() {
    return mImageBytes;
  }

  /**
   * returns the file name of the currently loaded image
   */
  public String getFileName() {
    return mFileName;
  }

  /**
   * set the name of the file that contains the image data
   */
  public void setFileName(String pName) {
    mFileName = pName;
  }

  /**
   * returns the file chooser
   */
  public JFileChooser getFileChooser() {
    return mChooser;
  }

  private void initialize() {
    setHorizontalAlignment(JLabel.CENTER);
    setLayout(new GridBagLayout());
    setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    setFont( "defaultFont" );
    setBackground(Color.white);

    mEditButton = new ImageEditorButton();

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.weighty = 1.0;
    gbc.weightx = 1.0;
    add(mEditButton, gbc);

    mEditButton.addActionListener(new ImageEditorActionListener());
  }

  /**
   * scales the image to fit within the image box
   */
  @Override
  protected void paintComponent(Graphics g) {
    if (mIcon == null) {
      super.paintComponent(g);
      return;
    }

    int w = getWidth();
    int h = getHeight();
    int iw = mIcon.getIconWidth();
    int ih = mIcon.getIconHeight();
    int sw, sh; // scaled width and height

    // try to fit width first
    int heightToFitWidth = w < iw ? ih * w / iw : ih;
    // If the width-fitted height still overflows the box, the image is fitted to the height
    // instead.
    if (heightToFitWidth <= h) {
      sw = iw * heightToFitWidth / ih;
      g.drawImage(mIcon.getImage(), (w - sw) / 2, (h - heightToFitWidth) / 2, sw,
          heightToFitWidth, this);
    } else {
      // fit height
      int widthToFitHeight = h < ih ? iw * h / ih : iw;
      sh = ih * widthToFitHeight / iw;
      // The drawn height is h, not sh, so on this path the image fills the full box height.
      g.drawImage(mIcon.getImage(), (w - widthToFitHeight) / 2, (h - sh) / 2,
          widthToFitHeight, h, this);
    }
  }

  /**
   * if image data has been assigned, then the preferred size of the component
   * is set to accomodate the image data
   */
  @Override
  public Dimension getPreferredSize() {
    // With no decoded image, the label's own size is used, which covers the description text.
    if (mIcon != null)
      return new Dimension(mIcon.getIconWidth(), mIcon.getIconHeight());
    return super.getPreferredSize();
  }

  /**
   * sets the visibility of the "Edit" button
   */
  public void showEditButton(boolean pShowButton) {
    mEditButton.setVisible(pShowButton);
  }

  @Override
  public void setFont(Font pFont) {
    super.setFont(mSupport.setFont(pFont));
  }

  public void setFont(String pRegisteredFontName) {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }
  
  public void setFont(String pRegisteredFontName, int pStyle)
  {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }

  @Override
  public void updateUI() {
    // This guard is needed because the superclass constructor calls updateUI before mSupport could
    // be assigned.
    if (mSupport == null)
      mSupport = new FontRefreshSupport(this);
    super.setFont(mSupport.getFont());
    super.updateUI();
  }

  // Inner classes ----------------------------------------------------------

  /**
   * <code>ImageEditorActionListener</code> handles requests to replace the
   * displayed image.
   * <p>
   * It displays a file chooser.
   */
  class ImageEditorActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {

      // show the file chooser
      int returnVal = mChooser.showOpenDialog(ImageEditor.this);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        try {
          File selectedFile = mChooser.getSelectedFile();
          // The file name is recorded before reading, so it stays set even if reading fails.
          setFileName(mChooser.getName(selectedFile));
          FileInputStream fin = new FileInputStream(selectedFile);
          try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte buf[] = new byte[4096];
            int len;
            // Reads until end of stream; a zero-length read does not end the loop.
            while ((len = fin.read(buf)) >= 0) {
              bout.write(buf, 0, len);
            }
            setImageBytes(bout.toByteArray());
          } finally {
            fin.close();
          }
        } catch (Throwable t) {
          DevErrorDialog.showErrorOutput(ImageEditor.this, t.getMessage());
        }
      }
    }
  }

  /**
   * ImageFileFilter accepts JPG and GIF image files
   */
  public static class ImageFileFilter extends FileFilter {
    public ImageFileFilter() {
    }

    @Override
    public boolean accept(File f) {
      String name = f.getName().toLowerCase();
      // Directories are accepted so the user can navigate; the match ignores letter case.
      return (f.canRead() && (f.isDirectory() || name.endsWith(".jpg") || name
          .endsWith(".jpeg") || name.endsWith(".gif")));
    }

    @Override
    public String getDescription() {
      return DevApp.getResourceString("imageEditorFilterDescription");
    }
  }

  /**
   * test driver
   */
  public static void main(String args[]) {
    JFrame f = new JFrame();
    f.getContentPane().add(new ImageEditor());
    f.setSize(100, 100);
    f.show();
  }
}
