/*
 * Fallback external printer that writes the external node's Java class name in every style and
 * ignores any listener or custom operators it is given.
 */
package org.talend.maplang.el.parser.model;

import org.talend.maplang.el.parser.CustomOperators;

public class ExternalNodePrinterImpl implements ExternalNodePrinter {

	public void prettyPrint(StringBuilder buf, ELNode externalNode) {
		buf.append(externalNode.getClass().getName());
	}

	public void appendString(StringBuilder buf, ELNode externalNode) {
		buf.append(externalNode.getClass().getName());
	}

	/**
	 * Writes one tab whatever the level, with no range and no line break after the name.
	 */
	public void exportAsReadableString(StringBuilder buf, ELNode externalNode,	int level, String tab, boolean withLocation) {
		buf.append(tab);
		buf.append(externalNode.getClass().getName());
	}
	
	@Override
	public void setCustomOperators(CustomOperators customOperators) {}
	
	@Override
	public void setPrinterListener(ELNodePrinter.ELNodePrinterListener listener) {}
	
}
