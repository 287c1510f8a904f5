package com.selvetro.cps2.cde.xml.common;

import org.simpleframework.xml.Root;

/**
 * 确权人：a row's part element.
 */
@Root(name = "part")
public class Part extends ColumnGroup {
}
