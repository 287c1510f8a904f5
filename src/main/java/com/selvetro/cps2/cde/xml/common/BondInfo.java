package com.selvetro.cps2.cde.xml.common;

import org.simpleframework.xml.Root;

/**
 * 债券发行信息：a row's bondinfo element.
 */
@Root(name = "bondinfo")
public class BondInfo extends ColumnGroup {
}
