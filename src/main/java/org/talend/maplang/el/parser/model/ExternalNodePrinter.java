/*
 * Contract for printing EXTERNAL nodes, whose contents the EL tree does not model, in the same
 * three styles as DefaultELNodePrinter, which forwards its listener and custom operators here.
 */
package org.talend.maplang.el.parser.model;

import org.talend.maplang.el.parser.CustomOperators;

public interface ExternalNodePrinter {

	void setPrinterListener(ELNodePrinter.ELNodePrinterListener listener);
	
	void prettyPrint(StringBuilder buf, ELNode externalNode);

	/**
	 * Ignores indentation unless an implementation overrides it.
	 */
	default void prettyPrint(StringBuilder buf, ELNode externalNode, int indentation) {
		prettyPrint(buf, externalNode);
	}
	
	void appendString(StringBuilder buf, ELNode externalNode); 

	void exportAsReadableString(StringBuilder buf, ELNode externalNode,	int level, String tab, boolean withLocation);
	
	void setCustomOperators(CustomOperators customOperators);
}
