/*
 * Scans DSP-prefixed JSP start tags for attributes that name components and records each one with
 * the superclass, either as a path or as an import. The parser calls handleStartTag, which
 * upper-cases the tag name so matching ignores case. Each recognised DSP tag then reads only its
 * own attributes. Tags it does not recognise go to the superclass handler. Recognised ones do not,
 * so superclass handling never runs for them.
 */
package atg.ui.document.model;

import atg.naming.NameResolver;
import atg.sgmlparser.Attributes;
import atg.ui.component.model.ComponentManager;

public class DspJspDocumentProcessor extends DocumentProcessor {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DspJspDocumentProcessor.java#3 $$Change: 1174377 $";

    public static final String DSP_ANCHOR_TAG = "DSP:A";
    public static final String DSP_DROPLET_TAG = "DSP:DROPLET";
    public static final String DSP_FORM_TAG = "DSP:FORM";
    public static final String DSP_GO_TAG = "DSP:GO";
    public static final String DSP_GETVALUEOF_TAG = "DSP:GETVALUEOF";
    public static final String DSP_IMPORTBEAN_TAG = "DSP:IMPORTBEAN";
    public static final String DSP_INPUT_TAG = "DSP:INPUT";
    public static final String DSP_OPTION_TAG = "DSP:OPTION";
    public static final String DSP_OPARAM_TAG = "DSP:OPARAM";
    public static final String DSP_PARAM_TAG = "DSP:PARAM";
    public static final String DSP_POSTFIELD_TAG = "DSP:POSTFIELD";
    public static final String DSP_SELECT_TAG = "DSP:SELECT";
    public static final String DSP_SETVALUE_TAG = "DSP:SETVALUE";
    public static final String DSP_TEXTAREA_TAG = "DSP:TEXTAREA";
    public static final String DSP_VALUEOF_TAG = "DSP:VALUEOF";
    public static final String BEAN_ATTRIBUTE = "BEAN";
    public static final String BEANNAME_ATTRIBUTE = "BEANNAME";
    public static final String BEANVALUE_ATTRIBUTE = "BEANVALUE";
    public static final String NAME_ATTRIBUTE = "NAME";
    public static final String SYNCHRONIZED_ATTRIBUTE = "SYNCHRONIZED";

    public DspJspDocumentProcessor(ComponentManager pComponentManager,
            String pDocRootServicePrefix,
            NameResolver pResolver) {

        super (pComponentManager,
                pDocRootServicePrefix,
                pResolver);
    }

    /**
     * Always returns false, whatever tag is seen and whatever the superclass handler returns. A
     * missing attribute is simply skipped, so a tag without it records nothing.
     */
    public boolean handleStartTag(String pTagName,
            int pStartOffset,
            int pEndOffset,
            int pStartLine,
            int pEndLine,
            Attributes pAttrs ) {

        String tagName = pTagName.toUpperCase();
        if (tagName.equals(DSP_GETVALUEOF_TAG) ||
                tagName.equals(DSP_PARAM_TAG) ||
                tagName.equals(DSP_SELECT_TAG) ||
                tagName.equals(DSP_TEXTAREA_TAG) ||
                tagName.equals(DSP_VALUEOF_TAG)) {
            // These value-reading tags carry only a BEAN reference, which getComponentPath turns
            // into a component path before it is recorded.
            String bean = pAttrs.getAttributeStringValue(BEAN_ATTRIBUTE);
            if (bean != null) {
                addComponentPath(getComponentPath(bean));
            }

        }
        else if (tagName.equals(DSP_ANCHOR_TAG) ||
                tagName.equals(DSP_INPUT_TAG) ||
                tagName.equals(DSP_POSTFIELD_TAG) ||
                tagName.equals(DSP_SETVALUE_TAG)) {
            // Both BEAN and BEANVALUE are read for these tags and each present one is recorded
            // separately, so a tag with both adds two paths.
            String bean = pAttrs.getAttributeStringValue(BEAN_ATTRIBUTE);
            if (bean != null) {
                addComponentPath(getComponentPath(bean));
            }
            String beanValue = pAttrs.getAttributeStringValue(BEANVALUE_ATTRIBUTE);
            if (beanValue != null) {
                addComponentPath(getComponentPath(beanValue));
            }

        }
        else if (tagName.equals(DSP_OPTION_TAG)) {
            // An option tag is checked only for BEANVALUE, not BEAN.
            String beanValue = pAttrs.getAttributeStringValue(BEANVALUE_ATTRIBUTE);
            if (beanValue != null) {
                addComponentPath(getComponentPath(beanValue));
            }

        }
        else if (tagName.equals(DSP_OPARAM_TAG)) {
            // Only BEANNAME is read for an oparam.
            String beanName = pAttrs.getAttributeStringValue(BEANNAME_ATTRIBUTE);
            if (beanName != null) {
                addComponentPath(getComponentPath(beanName));
            }

        }
        else if (tagName.equals(DSP_FORM_TAG) ||
                tagName.equals(DSP_GO_TAG)) {
            // For form and go tags the SYNCHRONIZED value is treated as a component reference and
            // resolved like the others.
            String sync = pAttrs.getAttributeStringValue(SYNCHRONIZED_ATTRIBUTE);
            if (sync != null) {
                addComponentPath(getComponentPath(sync));
            }

        }
        else if (tagName.equals(DSP_DROPLET_TAG)) {
            // Unlike the other tags, the droplet NAME is recorded exactly as written, without
            // passing through getComponentPath.
            String name = pAttrs.getAttributeStringValue(NAME_ATTRIBUTE);
            if (name != null) {
                addComponentPath(name);
            }

        }
        else if (tagName.equals(DSP_IMPORTBEAN_TAG)) {
            String bean = pAttrs.getAttributeStringValue(BEAN_ATTRIBUTE);
            if (bean != null) {
                // An imported bean is registered through the import call rather than as a plain
                // reference, and is also not passed through getComponentPath.
                addComponentPathImport(bean);
            }

        }
        else {
            // Unrecognised tags, including non-DSP ones, go to the superclass with the original
            // name, not the upper-cased one.
            super.handleStartTag(pTagName, pStartOffset,
                    pEndOffset,
                    pStartLine, pEndLine,
                    pAttrs);
        }
        return false;
    }
}
