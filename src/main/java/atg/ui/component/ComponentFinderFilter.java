package atg.ui.component;

import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.model.FindComponentFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The ComponentFinderFilter provides an implementation of the FindComponent
 * interface to hold the information (including filtering a component) needed 
 * by the ComponentFinder class.
 */
class ComponentFinderFilter
    implements FindComponentFilter, Serializable {

  //-----------------------------------
  // class members
  //-----------------------------------
  static final long serialVersionUID = 5755498541504685098L;
  
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentFinderFilter.java#3 $$Change: 1174377 $";

  //-----------------------------------
  // member variables
  //-----------------------------------

  // Search by name or class
  boolean mByName;
  // The name to search for
  String mName;
  // The pathname where to look
  String mLocation;
  // Is search case sensitive?
  boolean mMatchCase;
  // Are subfolders searched as well?
  boolean mIncludeSubfolders;
  // Easter egg mode flag
  boolean mEasterEgg;
  // does the expression contain asterisks?
  public boolean mAsterisks = false;
  // does the expression contain questionmarks?
  public boolean mQuestionMarks = false;

  //-----------------------------------
  // constructor
  //-----------------------------------
  /**
   * Used to define the current filter.
   */
  public ComponentFinderFilter(boolean pByName, String pName, String pLocation,
			       boolean pMatchCase, boolean pIncludeSubfolders) {
    mByName = pByName;
    mName = pName;

    // the easter egg mode is always off
    mEasterEgg = false;

 
    // The wildcard flags come from the name as given; lowercasing later does not change '*' or
    // '?'.
    if (mName != null) {
      if (mName.indexOf('*') != -1)
        mAsterisks = true;
      if (mName.indexOf('?') != -1)
        mQuestionMarks = true;
    }

    mLocation = pLocation;
    mMatchCase = pMatchCase;

    // When case is ignored, the name and location are lowercased once here. acceptComponent and
    // getNames lowercase the other side before comparing.
    if (!mMatchCase) {
      if (mName != null)
        mName = mName.toLowerCase();
      if (mLocation != null)
        mLocation = mLocation.toLowerCase();
    }

    mIncludeSubfolders = pIncludeSubfolders;
  }

  /**
   * Returns the pathname of the location to search.
   */
  public String getLocation() {
    return mLocation;
  }

  /**
   * Returns the flag whether subfolders are to be searched.
   */
  public boolean getIncludeSubfolders() {
    return mIncludeSubfolders;
  }

  /**
   * Returns the easter egg mode, which is always false.
   */
  public boolean easterEggMode() {
    return mEasterEgg;
  }

  /** 
   * Returns wheter the name field in the finder contains wildcards.
   */
  public boolean wildcards() {
    return (mAsterisks || mQuestionMarks);
  }

  /**
   * return TRUE if this object passes the filter, otherwise FALSE
   */
  public boolean acceptComponent(ComponentTreeObject pObject) {
    String name = new String(pObject.getName());
    String pathname = new String(pObject.getParentPathname());
    if (!mMatchCase) {
      name = name.toLowerCase();
      pathname = pathname.toLowerCase();
    }

    if (mByName) {
      // Without subfolders, the parent pathname must equal the location exactly.
      if (pathname.equals(mLocation) && !mIncludeSubfolders) {
        if(wildcards()) {
          if(match(name, mName))
            return true;
        }
        else {
  	// A null name matches every component in the location.
  	if (mName == null)
	  return true;
          else if (name.equals(mName))
	    return true;
        }
      }
      // With subfolders, the parent pathname need only start with the location; for example,
      // location /atg accepts parents /atg and /atg/dynamo.
      if(pathname.substring(0, mLocation.length()).equals(mLocation) && mIncludeSubfolders) {
        if(wildcards()) {
          if(match(name, mName))
            return true;
        }
        else {
	  if (mName == null)
	    return true;
	  else if (name.equals(mName))
	    return true;
        }
      }

    } else {
      // by class search
      ArrayList names = new ArrayList();
      // A class search matches the component's class, any of its superclasses, or an interface
      // declared directly on one of them. Superinterfaces of those interfaces are not listed.
      getNames(pObject.getComponentClass(), names);
      for (int index = 0; index < names.size(); index++) {
        String className = (String)names.get(index);
        if (pathname.equals(mLocation) && !mIncludeSubfolders) {
     	  if(wildcards()) {
            if (match(className, mName))
              return true;
          }
  	  else {
            if (mName == null)
              return true;
  	    if (className.equals(mName))
  	      return true;
  	  }
        }
  
        if(pathname.substring(0, mLocation.length()).equals(mLocation) && mIncludeSubfolders) {
  	  if(wildcards()) {
  	    if (match(className, mName))
              return true;
          }
          else {
            if (mName == null)
              return true;
            if (className.equals(mName))
              return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * Recursively build a List of the names of the class, its interfaces
   * and its superclasses.
   */
  public void getNames(Class pClass, ArrayList pNames) {
    // Each class name is lowercased like mName so the comparison ignores case.
    String className = new String(pClass.getName());
    if (!mMatchCase)
      className = className.toLowerCase();
    pNames.add(className);

    Class[] interfaces = pClass.getInterfaces();
    for (int index = 0; index < interfaces.length; index++) {
      String interfaceName = interfaces[index].getName();
      if (!mMatchCase)
        interfaceName = interfaceName.toLowerCase();
      pNames.add(interfaceName);
    }

    Class superClass = pClass.getSuperclass();
    // The recursion stops at Object, at interfaces and at primitives, whose superclass is null.
    if (superClass != null)
      getNames(superClass, pNames);
  }
  
  /**
   * wildcard matching method
   */
  public boolean match(String pName, String pFind) {

    String name = new String(pName);

    if(mAsterisks) {
      boolean bFirstToken = true;
      StringTokenizer asterisks = new StringTokenizer(pFind, "*");
      while(asterisks.hasMoreTokens()) {
        String token = asterisks.nextToken();
        // The last part of a pattern that doesn't end with '*' must sit at the end of the name.
        boolean bLastToken = !asterisks.hasMoreTokens() && !pFind.endsWith("*");
        if(mQuestionMarks) {
          // A part takes as many characters as it has, each '?' one. It sits at the start of the
          // name when it is the first part of a pattern that doesn't begin with '*', at the end
          // when it is the last part; else it may start anywhere further on.
          if (token.length() > name.length())
            return false;
          int first = 0;
          int last = (bFirstToken && !pFind.startsWith("*")) ? 0 : name.length() - token.length();
          if (bLastToken)
            first = last = name.length() - token.length();
          bFirstToken = false;
          boolean bMatched = false;

          positions:
          for (int start = first; start <= last && !bMatched; start++) {
            String rest = name.substring(start);
            String find = new String(token);

            StringTokenizer questionmarks = new StringTokenizer(find, "?");

            while(questionmarks.hasMoreTokens()) {
              String token2 = questionmarks.nextToken();

              int index = 0;
              while(find.startsWith("?")) {
                find = find.substring(1);
                ++index;
              }
              rest = rest.substring(index);
              if(!rest.startsWith(token2))
                continue positions;
              rest = rest.substring(token2.length());
              find = find.substring(token2.length());
            }
            // each '?' left at the end of the part takes one more character
            name = rest.substring(find.length());
            bMatched = true;
          }
          if (!bMatched)
            return false;
        }
        else {
	  int index = -1;
	  // The first token must sit at the start of the name unless the pattern begins with '*'.
	  // Later tokens may appear anywhere after the previous match.
	  if (bFirstToken) {
	    if (pFind.startsWith("*")) {
              index = bLastToken ? name.lastIndexOf(token) : name.indexOf(token);
              if(-1 == index)
                return false;
            }
            else
              index = 0;
            bFirstToken = false;
          }
          else {
            index = bLastToken ? name.lastIndexOf(token) : name.indexOf(token);
            if(-1 == index)
              return false;
          }

          // For example, "*cd" on "abcd" finds "cd" at 2 and leaves "", which is a match. "ab*" on
          // "abxyz" leaves "xyz", which is allowed because the pattern ends with '*'.
          name = name.substring(index);
          if(!name.startsWith(token))
            return false;
          name = name.substring(token.length());
        }
      }

      // without an asterisk at the end of the expression, leftover characters mean no match
      if(!pFind.endsWith("*") && 0 < name.length())
        return false;
    }
    else if(mQuestionMarks) {
      String find = new String(pFind);
      StringTokenizer questionmarks = new StringTokenizer(pFind, "?");
      while(questionmarks.hasMoreTokens()) {
        String token = questionmarks.nextToken();

        // Each '?' skips exactly one character, and literal runs must follow directly. For
        // example, "a?c" on "abc" matches "a", then skips "b" and matches "c", leaving nothing.
        int index = 0;
        while(find.startsWith("?")) {
          find = find.substring(1);
          ++index;
        }
        // A run of '?' longer than what is left of the name cannot match.
        if (index > name.length())
          return false;
        name = name.substring(index);
        if(!name.startsWith(token))
          return false;
        name = name.substring(token.length());
        find = find.substring(token.length());
      }
      // each '?' left at the end of the expression takes one character; leftover characters mean no match
      if(find.length() != name.length())
        return false;
    }

    return true;
  }

}
