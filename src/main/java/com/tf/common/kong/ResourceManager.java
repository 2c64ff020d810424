/*
 * Lazily loads and caches the KongResource bundle for the default locale, and looks up strings in
 * it, such as the read-only and recovery title labels.
 */
package com.tf.common.kong;

import java.util.Locale;
import java.util.ResourceBundle;

public class ResourceManager {
 
 	static ResourceBundle bundle;
 	
    public static final ResourceBundle getResourceBundle() {
    	

    	if(bundle == null){   
    	    bundle = ResourceBundle.getBundle("com.tf.common.kong.resources.KongResource", Locale.getDefault(),
                    ResourceManager.class.getClassLoader());
       	}
       	return bundle;
   	}

    public static final String getString(String key){
        return getResourceBundle().getString(key);
    }

}
