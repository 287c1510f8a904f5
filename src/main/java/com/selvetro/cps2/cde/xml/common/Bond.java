package com.selvetro.cps2.cde.xml.common;

import org.simpleframework.xml.Root;

/**
 * 债券：a row's bond element.
 */
@Root(name = "bond")
public class Bond extends ColumnGroup {
}
