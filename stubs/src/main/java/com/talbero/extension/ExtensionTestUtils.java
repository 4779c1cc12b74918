package com.talbero.extension;

/**
 * Stand-in for the host platform's ExtensionTestUtils: declares only what the crane module calls.
 */
public class ExtensionTestUtils {
    public static void createOrUpdateExtension(com.talbero.framework.portal.UserContext p0, java.lang.String p1, com.talbero.framework.business.atoms.ExtensionLanguageEnum p2, java.lang.String p3, java.lang.String p4, com.talbero.framework.util.scope.ScopeCoordinates p5) {
        
    }
}
