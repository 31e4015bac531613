package atg.ui.document.model;

import atg.nucleus.NucleusNameResolver;

/**
 * Like GlobalDocumentIndex, but uses the DspJspDocumentProcessor to
 * process documents rather than the default processor.
 */
public class DspJspDocumentIndex
  extends GlobalDocumentIndex
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DspJspDocumentIndex.java#3 $$Change: 1174377 $";
  
  // Creates the custom document processor
  public DocumentProcessor createDocumentProcessor()
  {
    // Each call builds a new processor with its own Nucleus resolver, so indexes do not share
    // per-document parse state.
    return new DspJspDocumentProcessor
      (getComponentManager(),
       getDocRootServicePrefix(),
       new NucleusNameResolver(getNucleus(), getNucleus(), false));
  }
}
