/*
 * Serializable holder for an array of virtual filesystem descriptors plus a default update
 * descriptor. Name lookups scan the array linearly and compare with getName.
 */
package atg.ui.common.model;

import atg.vfs.VirtualFileSystemDescriptor;

import java.io.Serializable;

//----------------------------------------------------------
/**
 * Information about the configuration virtual filesystems.
 */
public class ConfigFileSystemInfo implements Serializable {

    static final long serialVersionUID = -5019798051599594926L;

    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/ConfigFileSystemInfo.java#3 $$Change: 1174377 $";

    VirtualFileSystemDescriptor[] mFileSystemDescriptors;
    VirtualFileSystemDescriptor mDefaultUpdateDescriptor;

    //-------------------------------------


    public ConfigFileSystemInfo (VirtualFileSystemDescriptor[] pFileSystemDescriptors,
                                 VirtualFileSystemDescriptor pDefaultUpdateDescriptor)
    {
        mFileSystemDescriptors = pFileSystemDescriptors;
        mDefaultUpdateDescriptor = pDefaultUpdateDescriptor;
    }


    //-------------------------------------

    public VirtualFileSystemDescriptor[] getFileSystemDescriptors ()
    {
        return mFileSystemDescriptors;
    }

    //-------------------------------------

    public VirtualFileSystemDescriptor getDefaultUpdateDescriptor ()
    {
        return mDefaultUpdateDescriptor;
    }

    //-------------------------------------

    public void setDefaultUpdateDescriptor(VirtualFileSystemDescriptor vfsd) {
        // Replacing the default also changes which names getUpdateDescriptorByName accepts and
        // what it returns when nothing matches.
        mDefaultUpdateDescriptor=vfsd;
    }

    //-------------------------------------

    public VirtualFileSystemDescriptor getDescriptorByName(String pName)
    {
        // Forward scan: the first descriptor in array order whose name equals pName wins. A null
        // pName never matches, so null is returned.
        for (int i=0; i< mFileSystemDescriptors.length; i++) {
            if (mFileSystemDescriptors[i].getName().equals(pName)) {
                return mFileSystemDescriptors[i];
            }
        }

        return null;
    }
    //-------------------------------------
    //
    // Searching from the last descriptor backwards, return the first descriptor
    // whose name matches the given name or the default update descriptor's name.
    // If there is no such descriptor, return the default.
    public VirtualFileSystemDescriptor getUpdateDescriptorByName(String pName)
    {
        // Either name match stops the backward scan, so later entries take precedence. For names
        // [a, b, c] with default named b and pName "a", index 2 fails, index 1 matches the default
        // name and b is returned, not a.
        for (int i=mFileSystemDescriptors.length-1; i>=0; --i)
        {
            String name = mFileSystemDescriptors[i].getName();

            if (name.equals(pName) || name.equals(mDefaultUpdateDescriptor.getName()))
                return mFileSystemDescriptors[i];
        }

        // The default object itself is returned, whether or not it appears in the array.
        return mDefaultUpdateDescriptor;
    }


} // ConfigFileSystemInfo
