package com.selvetro.cps2.cde.xml.common;

import org.simpleframework.xml.Root;

/**
 * 保证金：a row's margin element.
 */
@Root(name = "margin")
public class EarnestMoney extends ColumnGroup {
}
