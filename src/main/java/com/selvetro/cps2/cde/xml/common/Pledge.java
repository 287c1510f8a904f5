package com.selvetro.cps2.cde.xml.common;

import org.simpleframework.xml.Root;

/**
 * 质押：a row's pledge element.
 */
@Root(name = "pledge")
public class Pledge extends ColumnGroup {
}
