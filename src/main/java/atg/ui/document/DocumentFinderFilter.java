package atg.ui.document;

import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.model.DocumentTreeObject;
import atg.ui.document.model.FindDocumentFilter;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Implements FindDocumentFilter by getting passed
 * the user-defined filter parameters from the
 * DocumentFinderPage. Such parameters are the name
 * or title (user chooses), location, a component
 * (if any) from which the selected files must be
 * referenced, and whether to recurse the folder hierarchy
 * from the location down.
 **/
public class DocumentFinderFilter implements FindDocumentFilter, Serializable
{
  /**
   * Fixed so that filters serialized by this class stay readable; changing it makes earlier
   * serialized forms fail to deserialize.
   */
  final static long serialVersionUID = -3918586881525432204L;

  public static String	CLASS_VERSION =
	"$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentFinderFilter.java#3 $$Change: 1174377 $";
  
  String mName;
  String mLocation;
  boolean mByName;
  boolean mMatchCase;
  boolean mIncludeSubfolders;
  ComponentTreeObject mComponent = null;
  public boolean mAsterisks = false;
  public boolean mQuestionMarks = false;
  
  public DocumentFinderFilter( boolean pByName,
			       String pName,
			       String pLocation,
			       ComponentTreeObject pComponent,
			       boolean pMatchCase,
			       boolean pIncludeSubfolders ) {
    mByName = pByName;
    mName = pName;
    // The wildcard flags come from the raw pattern. Lowercasing below does not affect '*' or '?',
    // so the order of these two steps does not matter.
    if ( null != mName ) {
      if ( -1 != mName.indexOf( '*' ) ) {
	mAsterisks = true;
      }
      mQuestionMarks = false;
      if ( -1 != mName.indexOf( '?' ) ) {
	mQuestionMarks = true;
      }
    }
    mLocation = pLocation;
    mComponent = pComponent;
    mMatchCase = pMatchCase;
    // Without match case, the pattern and location are lowercased once here, so acceptDocument
    // only has to lowercase the document's side before comparing.
    if ( false == mMatchCase ) {
      if ( null != mName ) {
	mName = mName.toLowerCase();
      }
      if ( null != mLocation ) {
	mLocation = mLocation.toLowerCase();
      }
    }
    mIncludeSubfolders = pIncludeSubfolders;
  }
  
  public String getLocation() {
    return mLocation;
  }

  public boolean getIncludeSubfolders() {
    return mIncludeSubfolders;
  }

  /**
   * When this is false, names and titles are compared with plain equals rather than match.
   */
  public boolean wildcards() {
    return ( mAsterisks || mQuestionMarks );
  }

  /** 
  * From the interface FindDocumentFilter.
  * Determine whether the document should appear.
  **/
  public boolean acceptDocument( DocumentTreeObject pObject ) {
    String name = new String( pObject.getName() );
    String pathname = new String( pObject.getParentPathname() );
    // This brings the document's values into the same case as the pattern and location lowered in
    // the constructor.
    if ( false == mMatchCase ) {
      name = name.toLowerCase();
      pathname = pathname.toLowerCase();
    }
    if ( mByName ) {
      // Check first for matching location and !subfolders
      if ( pathname.equals( mLocation ) && ( false == mIncludeSubfolders ) ) {
	// Name must match
	if ( wildcards() ) {
	  if ( match( name, mName ) && matchComponent( pObject ) ) {
	    return true;
	  }
	} else {
	  // A null pattern accepts every document in the location, subject only to the component
	  // check.
	  if ( null == mName && ( matchComponent( pObject ) ) ) {
	    return true;
	  }
	  if ( name.equals( mName ) && ( matchComponent( pObject ) ) ) {
	    return true;
	  }
	}
      }
      // Next check for substring matching location and subfolders
      if ( pathname.substring( 0, mLocation.length() ).equals( mLocation ) && mIncludeSubfolders ) {
	// Name must match
	if ( wildcards() ) {
	  if ( match( name, mName ) && matchComponent( pObject ) ) {
	    return true;
	  }
	} else {
	  if ( null == mName && ( matchComponent( pObject ) ) ) {
	    return true;
	  }
	  if ( name.equals( mName ) && ( matchComponent( pObject ) ) ) {
	    return true;
	  }
	}
      }
    } else {
      // Get the document's title
      String title = pObject.getTitle();
      // In title mode, a document with no title never matches.
      if ( null != title ) {
	// Doesnt matter when looking for a title and match case
	// is not checked -- ignore it.
	if ( false == mMatchCase ) {
	  title = title.toLowerCase();
	}
	// Check first for matching location and !subfolders
	if ( pathname.equals( mLocation ) && ( false == mIncludeSubfolders ) ) {
	  // Title must match
	  if ( wildcards() ) {
	    if ( match( title, mName ) && matchComponent( pObject ) ) {
	      return true;
	    }
	  } else {
	    if ( null == mName && ( matchComponent( pObject ) ) ) {
	      return true;
	    }
	    if ( title.equals( mName ) && ( matchComponent( pObject ) ) ) {
	      return true;
	    }
	  }
	}
	// Next check for substring matching location and subfolders
	if ( pathname.substring( 0, mLocation.length() ).equals( mLocation ) && mIncludeSubfolders ) {
	  // Title must match
	  if ( wildcards() ) {
	    if ( match( title, mName ) && matchComponent( pObject ) ) {
	      return true;
	    }
	  } else {
	    if ( null == mName && ( matchComponent( pObject ) ) ) {
	      return true;
	    }
	    if ( title.equals( mName ) && ( matchComponent( pObject ) ) ) {
	      return true;
	    }
	  }
	}
      }
    }
    // False
    return false;
  }

  /**
  * Match a name or title to a find string
  **/
  public boolean match( String pName, String pFind ) {
    String find;
    int index;
    String token2;
    // A null pattern matches everything.
    if ( null == pFind ) {
      return true;
    }
    String name = new String( pName );
    if ( mAsterisks ) {
      boolean bFirstToken = true;
      // StringTokenizer drops empty tokens, so "a**b" behaves like "a*b", and a leading or
      // trailing '*' yields no token of its own.
      StringTokenizer asterisks = new StringTokenizer( pFind, "*" );
      while( asterisks.hasMoreTokens() ) {
	String token = asterisks.nextToken();
	if ( mQuestionMarks ) {
	  // Question marks override: follow that argorithm only,
	  // which means that the asterisks must match
	  find = new String( token );
	  StringTokenizer questionmarks = new StringTokenizer( token, "?" );
	  while( questionmarks.hasMoreTokens() ) {
	    token2 = questionmarks.nextToken();
	    index = 0;
	    // Count the question marks
	    while ( find.startsWith( "?" ) ) {
	      find = find.substring( 1 );
	      ++index;
	    }
	    // Skip this number of characters
	    if ( index > name.length() ) {
	      return false;
	    }
	    name = name.substring( index );
	    // After that number of characters, string should
	    // start with token2
	    if ( false == name.startsWith( token2 ) ) {
	      return false;
	    }
	    // Take it past what we matched
	    name = name.substring( token2.length() );
	    find = find.substring( token2.length() );
	  }
	} else {
	  // Locate the token in the name to start tests
	  index = -1;
	  if ( bFirstToken ) {
	    bFirstToken = false;
	    // First column: match anywhere after a leading asterisk,
	    // otherwise match from front
	    if ( pFind.startsWith( "*" ) ) {
	      index = ( asterisks.hasMoreTokens() || pFind.endsWith( "*" ) ) ? name.indexOf( token ) : name.lastIndexOf( token );
	      if ( -1 == index ) {
		return false;
	      }
	    } else {
	      // The first token must start at position 0 unless the pattern begins with '*'. The
	      // startsWith test below enforces this.
	      index = 0;		// find at front
	    }
	  } else {
	    // Any other column, match anywhere from here
	    index = ( asterisks.hasMoreTokens() || pFind.endsWith( "*" ) ) ? name.indexOf( token ) : name.lastIndexOf( token );
	    if ( -1 == index ) {
	      return false;
	    }
	  }
	  name = name.substring( index );
	  if ( false == name.startsWith( token ) ) {
	    return false;
	  }
	  // Take it past what we matched so far
	  name = name.substring( token.length() );
	}
	// If this is last column, must ensure that nothing is left in the name --
	// we must have consumed it by matching up with the last part of the
	// pFind string as we did.
	if ( false == pFind.endsWith( "*" ) && false == asterisks.hasMoreTokens() ) {
	  if ( 0 < name.length() ) {
	    return false;
	  }
	}
      }
    } else if ( mQuestionMarks ) {
      // Question marks overrid: follow that argorithm
      find = new String( pFind );
      // Each token is literal text, preceded by as many characters as there are '?' before it. For
      // "a?c" against "abc", "a" is consumed, then one character is skipped and "c" is consumed,
      // leaving "".
      StringTokenizer questionmarks = new StringTokenizer( pFind, "?" );
      while( questionmarks.hasMoreTokens() ) {
	token2 = questionmarks.nextToken();
	index = 0;
	// Count the question marks
	while ( find.startsWith( "?" ) ) {
	  find = find.substring( 1 );
	  ++index;
	}
	// Skip this number of characters
	if ( index > name.length() ) {
	  return false;
	}
	name = name.substring( index );
	// After that number of characters, string should
	// start with token2
	if ( false == name.startsWith( token2 ) ) {
	  return false;
	}
	// Take it past what we matched
	name = name.substring( token2.length() );
	find = find.substring( token2.length() );
      }
      // If find string doesnt end with a question mark, then
      // we must have exhausted its name -- that is it must
      // not be longer than the find string.
      if ( false == pFind.endsWith( "?" ) && ( 0 < name.length() ) ) {
	return false;
      }
    }
    return true;
  }

  /**
  * Check whether the document references the component
  * having the path component.
  **/
  public boolean matchComponent( DocumentTreeObject pObject ) {
    // If no component, yes
    if ( null == mComponent ) {
      return true;
    }
    // Get array of associated components or null
    ComponentTreeObject components[] = pObject.getAssociatedComponents();
    // A null or empty array means the document references nothing, so it is rejected whenever a
    // component is required.
    if ( null != components ) {
      for ( int i = 0; i < components.length; i++ ) {
	// This relies on ComponentTreeObject.equals to identify the same component.
	if ( mComponent.equals( components[ i ] ) ) {
	  return true;
	}
      }
    }
    return false;
  }

}
