package atg.ui.common;

/* <ATGEN>
<BEANINFO GENERATE="true" TYPE="EXCLUDE"></BEANINFO> 
</ATGEN> */

public 
class DottedStroke
  implements java.awt.Stroke
{
  //-------------------------------------
  // class members
  //-------------------------------------

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DottedStroke.java#3 $$Change: 1174377 $";

  
  //-------------------------------------
  // properties
  //-------------------------------------
  int mDotInterval;

  //-------------------------------------
  /**
   Constructor
   **/
  public DottedStroke( int pDotInterval )
  {
    // Distance along the path between consecutive dots, carried across segment boundaries.
    mDotInterval = pDotInterval;
  }

  //-------------------------------------
  // method: createStrokedShape
  //-------------------------------------

  public java.awt.Shape createStrokedShape( java.awt.Shape shape )
  {
    // Graphics2D.draw fills the returned shape, so each dot is a 1x1 square whatever the current
    // stroke width.
    java.awt.geom.GeneralPath result =
      new java.awt.geom.GeneralPath();

    //
    // The distance (in pixels) to the next dot on our line
    //
    float dist = 0;

    float[] coords = new float[6];
    float lastX = 0;
    float lastY = 0;
    
    // Flatness 0 turns curves into line segments, leaving only MOVETO, LINETO and CLOSE; CLOSE is
    // not handled below.
    for ( java.awt.geom.PathIterator it = 
            shape.getPathIterator( null, 0d );
          !it.isDone(); it.next() ) {
      int type = it.currentSegment( coords );
      float x,y;

      switch ( type ) {
      case java.awt.geom.PathIterator.SEG_MOVETO :
        //
        // First point --> draw a dot here
        //
        lastX = coords[0];
        lastY = coords[1];

        // Every subpath start gets a dot. dist is not reset, so spacing on the new subpath
        // continues from the previous one.
        result.append( new java.awt.geom.Rectangle2D.Float( lastX, lastY, 1f, 1f ), 
            false );
        break;
      case java.awt.geom.PathIterator.SEG_LINETO :
        //
        // Draw on this line, if we have to
        //
        x = coords[0];
        y = coords[1];

        // Width of the segment
        float segWidth = x - lastX;

        // Height of the segment
        float segHeight = y - lastY;

        // Hypotenuse of the segment
        double segDist = Math.sqrt ( segWidth * segWidth + segHeight * segHeight );

        // How far along this segment we've gone
        double thisDist = 0;

        // While there is still room on our segment
        // for another dot ...
        while ( thisDist + ( mDotInterval - dist) <= segDist ) {
          // Calculate how far we have to go along this
          // segment to see the next dot
          thisDist += (mDotInterval - dist);

          // Draw a dot at lastX + relX residual, lastY + relative y
          // residual
          result.append( new java.awt.geom.Rectangle2D.Double( 
              lastX + (segWidth * (thisDist / segDist)),
              lastY + (segHeight * (thisDist / segDist)),
              1, 1 ), false );

          // Now, since we've just drawn a dot, we're at an
          // appropriate interval for our next dot
          dist = 0;
        }

        // Distance travelled by this segment towards the next dot
        float addDist = (float)( segDist - thisDist );
                  
        // Leave us in a position where, were we to travel "dist" again
        // we'd be at a dot position
        dist += addDist;

        // Example: interval 5, carried dist 3 and segment length 10 put dots at 2 and 7 along it;
        // the 3 left over carries into the next segment.
        lastX = x;
        lastY = y;
          
        // We're in the right position -- more will be handled by the
        // next time round the loop, or after we exit it.
        break;
      }
    }

    return result;
  }


  /* <ATGEN> Bean Information */
  /* </ATGEN> */
}
