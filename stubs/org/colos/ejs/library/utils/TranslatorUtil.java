/* Stand-in for the EJS runtime's TranslatorUtil (a library that no registry serves): only constructed. */
package org.colos.ejs.library.utils;

public class TranslatorUtil {
}
