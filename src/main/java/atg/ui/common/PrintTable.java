package atg.ui.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JTable;
import javax.swing.RepaintManager;

/**
 * Printable that paints a title component, the table header and one page's slice of table rows,
 * scaling the table down when it is wider than the page.
 */
public class PrintTable implements Printable {

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/PrintTable.java#3 $$Change: 1174377 $";
    
    private Component mTitle;
    private JTable mTable = null;
    private PageFormat mFormat = null;
    

		public PrintTable(Component pTitle,JTable pTable,PageFormat pFormat) {
			super();
			mTitle=pTitle;
			mTable=pTable;
			mFormat=pFormat;
		}

		

		/**
		 * Every page repeats the title and header; rows are split so that each page holds
		 * numRowsOnAPage rows. A table with no rows gives zero pages, so page 0 returns
		 * NO_SUCH_PAGE.
		 */
		public int print(Graphics pGraphics,PageFormat pPageFormat,int pPageIndex) 
				throws PrinterException {
						
				Graphics2D g2=(Graphics2D)pGraphics;
				g2.setColor(Color.black);
				
				//leave room for page number
				if (pPageFormat instanceof Printable) {
				  Printable formatPainter = (Printable) pPageFormat;

				  formatPainter.print(g2, pPageFormat, pPageIndex);
				}
				
				int fontHeight=g2.getFontMetrics().getHeight();
				int fontDesent=g2.getFontMetrics().getDescent();
				
				//the imageable bounds of the pPageFormat represent where you can print 
				//without getting into the margins.
				
				double pageHeight=pPageFormat.getImageableHeight();
				System.out.println("pageHeight "+pageHeight);
				
				double pageWidth=pPageFormat.getImageableWidth();
				System.out.println("pageWidth "+pageWidth);
				
				//scale totablewidth so that it fits within the page width.
				double tableWidth=
					mTable.getColumnModel().getTotalColumnWidth();
					
				double scale=1;
				
				//if the width of the table is greater than page width,
				//fit the width of the table to the page.
				if(tableWidth>=pageWidth) {
					// Only shrinks, never enlarges: a 1000-wide table on a 500-wide page gives
					// scale 0.5.
					scale=pageWidth/tableWidth;
				}
				
				double oneRowHeight=
					mTable.getRowHeight()*scale;
				
				double titleHeightOnPage=
					oneRowHeight;
			
				// The title height, already scaled, is scaled a second time here together with the
				// header height.
				double headerHeightOnPage=
					(titleHeightOnPage+
					 mTable.getTableHeader().getHeight())*scale;
				
				double tableWidthOnPage=tableWidth*scale;
				
				//from one row get the page height and lengthwise
				//calculate lengthwise how many rows fit on a page.
				System.out.println("oneRowHeight "+oneRowHeight);
				
				// Rows left after the title and header take their share; with page height 700,
				// title 20, header 40 and rows of 20, this gives 32 rows.
				int numRowsOnAPage=(int)((pageHeight-titleHeightOnPage-headerHeightOnPage)/oneRowHeight);
				System.out.println("numRowsOnAPage "+numRowsOnAPage);
				
				// total pageHeightForTable on a page
				double pageHeightForTable=oneRowHeight*numRowsOnAPage;
				System.out.println("pageHeightForTable "+pageHeightForTable);
				
				//totalNunPages printed	
				int totalNumPages=(int)Math.ceil(
						((double)mTable.getRowCount())/numRowsOnAPage);	
				System.out.println("totalNumPages "+totalNumPages);
					
				// The printing system asks for page indexes until NO_SUCH_PAGE, so this check is
				// what ends the job.
				if(pPageIndex>=totalNumPages) {
					return Printable.NO_SUCH_PAGE;
				}
				
				// Shift Graphic to line up with beginning of print- 
				// able imageable region
				g2.translate(pPageFormat.getImageableX(), 
						 pPageFormat.getImageableY());
						 
				// The title and header bands come first; the table body starts below both.
				g2.translate(0,titleHeightOnPage);
				
				g2.translate(0,headerHeightOnPage);
				
				//shift table to where the page starts 
				g2.translate(0f,-pPageIndex*pageHeightForTable);

				// use clipping to make sure we do not print more 
				// than one page's worth of information
				if ((pPageIndex+1)==totalNumPages) {
					// On the last page the clip covers only the remaining rows, so no blank ruled
					// space shows below them.
					int lastRowPrinted=numRowsOnAPage*pPageIndex;
					int numRowsLeft=mTable.getRowCount()-lastRowPrinted;
					g2.setClip(0,
						(int)(pageHeightForTable*pPageIndex),
						(int)Math.ceil(tableWidthOnPage),
						(int)Math.ceil(oneRowHeight*numRowsLeft));
				} else {
					g2.setClip(0,
						(int)(pageHeightForTable*pPageIndex),
						(int)Math.ceil(tableWidthOnPage),
						(int)Math.ceil(pageHeightForTable));
				}
											
				// scale table
				g2.scale(scale,scale);
						
				// now we perform our rendering order
				boolean oldRM=RepaintManager.currentManager(mTable).isDoubleBufferingEnabled();
				// Double buffering is switched off so the table paints straight onto the printer
				// graphics rather than into an offscreen buffer.
				RepaintManager.currentManager(mTable).setDoubleBufferingEnabled(false);
				mTable.paint(g2);
				// The scale is undone before the next translation, which is in page units.
				g2.scale(1/scale,1/scale);
				
				// The body offsets are undone so the header is drawn at the band above the table.
				g2.translate(0,pPageIndex*pageHeightForTable);
				g2.translate(0,-headerHeightOnPage);
				
				//now paint the header
				g2.setClip(0,0,
					(int)Math.ceil(tableWidthOnPage),
					(int)Math.ceil(headerHeightOnPage));
				// The header is scaled the same way as the body so their column edges line up.
				g2.scale(scale,scale);
				mTable.getTableHeader().paint(g2);
				g2.scale(1/scale,1/scale);
				
				// This moves the origin up once more, to the title band at the top of the
				// printable area.
				g2.translate(0,-titleHeightOnPage);
				
				//now paint the title
				g2.setClip(0,0,
					(int)Math.ceil(tableWidthOnPage),
					(int)Math.ceil(titleHeightOnPage));
				g2.scale(scale,scale);
				mTitle.paint(g2);
				// The RepaintManager's double-buffering setting is put back to what it was before
				// printing.
				RepaintManager.currentManager(mTable).setDoubleBufferingEnabled(oldRM);
				// tell the caller that this page is part of the printed doc
				return Printable.PAGE_EXISTS;

		}//print	

}
