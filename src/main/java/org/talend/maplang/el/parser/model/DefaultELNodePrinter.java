/*
 * Renders an ELNode tree as text in three styles: an indented tree dump of each node's type, image
 * and optional source range (printAsTree), a compact form with images and comma-separated children
 * in parentheses (print, printAs), and expression syntax with infix operators, IF/ELSE,
 * SWITCH/CASE and arrays (prettyPrint, prettyPrintAs). Each style recurses over the children and
 * hands EXTERNAL nodes to the ExternalNodePrinter. The custom operators and listener are pushed
 * into that external printer whenever either side is set, so both printers share them.
 * Pretty-printing reports each span it appends through appendAndNotify to the listener.
 */
package org.talend.maplang.el.parser.model;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.maplang.el.parser.CustomOperators;
import org.talend.maplang.el.parser.Messages;
import org.talend.maplang.el.parser.Range;

public class DefaultELNodePrinter implements ELNodePrinter {

	private static final Logger LOG = LoggerFactory.getLogger(DefaultELNodePrinter.class);
	
	/**
	 * Delegate for EXTERNAL nodes; the four-argument constructor, which every other constructor
	 * reaches, substitutes ExternalNodePrinterImpl when given null.
	 */
	protected ExternalNodePrinter externalNodePrinter;
	protected CustomOperators customOperators;
	protected ELNodePrinterListener listener;
	/**
	 * Supplies the tab string, the location flag and the switches that decide whether IF/ELSE and
	 * SWITCH parts start on new lines.
	 */
	protected ELNodePrinterOptions printerOptions;
	
	private static ELNodePrinterOptions getDefaultPrinterOptions() {
		return new ELNodePrinterOptions(); 
	}
	
	public DefaultELNodePrinter() {
		this (new ExternalNodePrinterImpl(), getDefaultPrinterOptions());
	}
	
	public DefaultELNodePrinter(String tab, boolean withLocation) {
		this (new ExternalNodePrinterImpl(), new ELNodePrinterOptions(tab, withLocation));
	}
	
	public DefaultELNodePrinter(ExternalNodePrinter externalNodePrinter, String tab, boolean withLocation) {
		this (externalNodePrinter, new ELNodePrinterOptions(tab, withLocation));
	}

	public DefaultELNodePrinter(ExternalNodePrinter externalNodePrinter, ELNodePrinterOptions printerOptions) {
		if (externalNodePrinter != null) {
			this.externalNodePrinter = externalNodePrinter;
		} else {
			this.externalNodePrinter = new ExternalNodePrinterImpl();
		}
		this.printerOptions = printerOptions;
	}

	/**
	 * Also forwarded to the external printer so external nodes see the same operator table;
	 * returns this for chaining.
	 */
	public DefaultELNodePrinter setCustomOperators(CustomOperators customOperators) {
		this.customOperators = customOperators;
		if (externalNodePrinter != null) {
			externalNodePrinter.setCustomOperators(customOperators);
		}
		return this;
	}
	
	/**
	 * The new printer receives any operators and listener already set, so the order of setter
	 * calls does not matter.
	 */
	public DefaultELNodePrinter setExternalNodePrinter(ExternalNodePrinter externalNodePrinter) {
		this.externalNodePrinter = externalNodePrinter;
		if (customOperators != null) {
			externalNodePrinter.setCustomOperators(customOperators);
		}
		if (listener != null) {
			externalNodePrinter.setPrinterListener(listener);
		}
		return this;
	}
	
	
	public ELNodePrinter setPrinterListener(ELNodePrinterListener listener) {
		this.listener = listener;
		if (externalNodePrinter != null) {
			externalNodePrinter.setPrinterListener(listener);
		}
		return this;
	}
	
	public void printAsTree(StringBuilder buf, ELNode node) {
		exportAsReadableString(buf, node, 0);
	}

	/**
	 * Each non-external node becomes one line of level copies of the tab, then type, image and
	 * optional range, then its children at level + 1. For example, a ROOT over a PLUS gives "ROOT
	 * [null]" and then a tab and "PLUS [+]". External nodes get level, tab and location flag and
	 * do their own formatting.
	 */
	protected void exportAsReadableString(StringBuilder buf, ELNode node, int level) {
		if (node.getType() == ELNodeType.EXTERNAL) {
			// AST tree is not build	
			if (externalNodePrinter == null) {
				LOG.error(Messages.getMessage("ELNodePrinter.cannotPrintExternalNode"));
			} else {
				externalNodePrinter.exportAsReadableString(
						buf, node, level, 
						printerOptions.getTab(), 
						printerOptions.isWithLocation()
						);
			}
		} else {
			// otherwise we can apply default behaviour of exportAsReadableString
			for (int i = 0; i < level; i++) {
				buf.append(printerOptions.getTab());
			}
			
			exportTypeAndImage(buf, node, printerOptions.isWithLocation());
			buf.append("\n");
			
			node.getChildren().stream().forEach(child -> exportAsReadableString(buf, child, level + 1));	
		} 
	}
	
	/**
	 * ROOT always shows "null" as its image. With withRange the text is " ((beginLine,
	 * beginColumn), (endLine, endColumn))", with each number -1 when the node has no range, e.g.
	 * "PLUS [+] ((1, 3), (1, 4))".
	 */
	protected void exportTypeAndImage(StringBuilder buf, ELNode node, boolean withRange) {
		ELNodeType type = node.getType();
		String image = node.getImage();
		
		buf.append(type);
		buf.append(" [");
		
		if (type == ELNodeType.ROOT) {
			buf.append("null");
		} else {
			buf.append(image);
		}
		buf.append("]");
		if (withRange) {
			Range range = node.getRange();
			buf.append(" (");
			buf.append("(");
			buf.append(range != null ? range.getBeginLocation().getLine() : -1);
			buf.append(", ");
			buf.append(range != null ? range.getBeginLocation().getColumn() : -1);
			buf.append(")");
			buf.append(", ");
			buf.append("(");
			buf.append(range != null ? range.getEndLocation().getLine() : -1);
			buf.append(", ");
			buf.append(range != null ? range.getEndLocation().getColumn() : -1);
			buf.append(")");
			buf.append(")");
		}
	}

	public void print(StringBuilder buf, ELNode node) {
		appendString(buf, node);
	}

	public void printAs(StringBuilder buf, ELNode node, ELNodeType type) {
		appendStringAs(buf, node, type);
	}
	
	
	/**
	 * Appends image to the provided {@link StringBuilder}
	 * @param buf the {@link StringBuilder} to which image will be appended
	 * @param node the repsective {@link ELNode} node
	 * @return {@code true} if the image was appended. Otherwise, returns {@code false}
	 */
	protected boolean appendImage(StringBuilder buf, ELNode node)
	{
		String image = node.getImage();
		ELNodeType type = node.getType();
		// ROOT is skipped even if it carries an image.
		if (image != null && type != ELNodeType.ROOT) {
			buf.append(image);
			return true;
		} else {
			return false;
		}
	}
	
	protected void appendString(StringBuilder buf, ELNode node) {
		// NOTE: we know that ROOT node has no image
		appendStringAs(buf, node, node.getType());
	}

	/**
	 * Dispatches on the given type, but children are printed with their own types. Parentheses
	 * wrap the children only if an image was written or there are two or more children: a function
	 * f over a and b gives "f(a,b)", ROOT over x gives "x", ROOT over x and y gives "(x,y)", and a
	 * childless function gives "f()".
	 */
	protected void appendStringAs(StringBuilder buf, ELNode node, ELNodeType type) {
		if (type == ELNodeType.EXTERNAL) {
			// AST tree is not build	
			if (externalNodePrinter == null) {
				LOG.error(Messages.getMessage("ELNodePrinter.cannotPrintExternalNode"));
			} else {
				externalNodePrinter.appendString(buf, node);
			}
		} else {
			// otherwise we can apply default behaviour of appendString
			boolean appended = appendImage(buf, node);
			if (node.hasChildren()) {
				int size = node.getNbrOfChildren();
				if (appended || size > 1) {
					buf.append("(");
				}
				for (int i = 0; i < size; i++) {
					appendString(buf, node.getChild(i));
					if (i < size - 1) {
						buf.append(",");
					}
				}
				if (appended || size > 1) {
					buf.append(")");
				}
			} else if (node.isFunction()) {
				buf.append("()");
			}
		}
	}

	public void prettyPrint(StringBuilder buf, ELNode node) {
		prettyPrintAs(buf, node, node.getType());
	}
	
	public void prettyPrint(StringBuilder buf, ELNode node, int indentation) {
		prettyPrintAs(buf, node, node.getType(), indentation);
	}


	public void prettyPrintAs(StringBuilder buf, ELNode node, ELNodeType type) {
		prettyPrintAs(buf, node, type, -1);
	}

	/**
	 * Chooses the rendering by the type argument rather than the node's own type, so printAs
	 * callers can force a style.
	 */
	public void prettyPrintAs(StringBuilder buf, ELNode node, ELNodeType type, int indentation) {
		int size = node.getNbrOfChildren();
		String image = node.getImage();
		switch (type) {
		case ROOT:
			prettyPrintChild(buf, node, false, indentation);
			break;
		// Braces are written for two or more statements, or when the block is directly the body of
		// THEN or ELSE; such a nested block's statements go one level deeper and are separated by
		// "; ".
		case EXPR_BLOCK:
			boolean isNestedIf = isNestedIf(node.getParent());
			if (size > 1 || isNestedIf) {
				buf.append("{");
				newLine(buf, indentation + 1, printerOptions.isIndentIfThenElse(),  " ");
			}
			prettyPrintChildren(buf, node, "; ", false, isNestedIf ? indentation + 1: indentation);
			if (size > 1 || isNestedIf) {
				newLine(buf, indentation, printerOptions.isIndentIfThenElse(),  " ");
				buf.append("}");
			}
			break;
		case AND:
		case OR:
		case PLUS:
		case MINUS:
		case MULTIPLY:
		case DIVIDE:
		case MODULO:
		case EQUAL:
		case NOT_EQUAL:
		case GREATER_OR_EQUAL:
		case GREATER_THAN:
		case LOWER_OR_EQUAL:
		case LOWER_THAN:
			// Children are joined by the operator image in spaces and wrapped in parentheses when
			// nested in another expression, so a PLUS over a and a MULTIPLY of b and c prints "a +
			// (b * c)".
			prettyPrintChildren(buf, node, " " + image + " ", needParentheses(node), indentation);
			break;
		case FUNCTION_CALL:
			String functionName = image;
			// Functions registered as custom operators are written infix instead of as a call.
			if (customOperators != null && customOperators.isCustomOpFunction(functionName)) {
				prettyPrintCustomOp(buf, node, functionName, indentation);
			} else {
				appendAndNotify(buf, node, functionName);
				prettyPrintChildren(buf, node, ", ", true, indentation);
			}
			break;
		// NOT is written like a call: its image, then its children in parentheses.
		case NOT:
			appendAndNotify(buf, node, image);
			prettyPrintChildren(buf, node, ", ", true, indentation);
			break;
		case ASSIGN:
			prettyPrintChildren(buf, node, " " + image + " ", false, indentation);
			break;
		// The first child is the condition; the remaining children, in order, may be CONDITION
		// (printed as ELSEIF), THEN and ELSE.
		case IF_THEN_ELSE:
			// IF condition THEN {0,1} ELSEIF ..  {0,1} ELSE {0,1} END 
			int index = 0;
			boolean indent = indentation >= 0;
			buf.append("IF ");
			// Indentation grows here only when it is above zero, so a top-level condition at level
			// 0 stays at 0.
			prettyPrint(buf, node.getChild(index++), indentation > 0 ? indentation + 1 : indentation);
			// Records whether the previous branch printed a block, external or NONE body, so that
			// a following ELSE stays on the same line after one space.
			boolean prevPrintedExternal = false;
			for (;index < size; index++) {
				ELNode child = node.getChild(index);
				boolean isPrintingBlock = isPrintingBlock(child);
				
				if (child.getType() == ELNodeType.CONDITION) {
					newLine(buf, indentation, printerOptions.isIndentIfThenElse(),  " ");
					buf.append("ELSEIF ");
					prettyPrint(buf, child, indent ? indentation + 1 : indentation);
				} else if (child.getType() == ELNodeType.THEN) {
					// Block-like bodies go on the IF line after a space; any other body starts on
					// a new line one level deeper when indenting is enabled.
					if (isPrintingBlock) {
						buf.append(" ");
						prettyPrint(buf, child, indentation);
					} else {
						newLine(buf, indentation + 1, printerOptions.isIndentIfThenElse(),  " ");
						prettyPrint(buf, child, indent ? indentation + 1 : indentation);
					}
				} else if (child.getType() == ELNodeType.ELSE) {
					if (prevPrintedExternal) {
						buf.append(" ");
					} else {
						newLine(buf, indentation, printerOptions.isIndentIfThenElse(),  " ");
					}
					buf.append("ELSE");
					if (isPrintingBlock) {
						buf.append(" ");
						prettyPrint(buf, child, indentation);
					} else {
						newLine(buf, indentation + 1, printerOptions.isIndentIfThenElse(),  " ");
						prettyPrint(buf, child, indent ? indentation + 1 : indentation);
					}
				}
				prevPrintedExternal = isPrintingBlock;
			}
			break;
		case CONDITION:
			prettyPrintChild(buf, node, true, indentation);
			break;
		case THEN:
		case ELSE:
			prettyPrintChild(buf, node, false, indentation);
			break;
		// The first child is the subject and each later child is a CASE or DEFAULT that opens its
		// own line. index > 1 means at least one case was printed, so the closing brace gets its
		// own line; otherwise the text reads " { } ".
		case SWITCH:
			index = 0;
			buf.append("SWITCH ");
			prettyPrint(buf, node.getChild(index++), indentation);
			buf.append(" {");
			for (;index < size; index++) {
				prettyPrint(buf, node.getChild(index), indentation);
			}
			if (index > 1) {
				newLine(buf, indentation, printerOptions.isIndentSwitch(), " ");
			} else {
				buf.append(" ");
			}
			buf.append("} ");
			break;
		// Child 0 is the matched value and child 1 the result, printed one level deeper.
		case CASE:
			newLine(buf, indentation + 1, printerOptions.isIndentSwitch(), " ");
			buf.append(" CASE ");
			prettyPrint(buf, node.getChild(0), indentation);
			buf.append(" : ");
			prettyPrint(buf, node.getChild(1), indentation + 1);
			break;
		case DEFAULT:
			newLine(buf, indentation + 1, printerOptions.isIndentSwitch(), " ");
			buf.append(" DEFAULT : ");
			prettyPrintChild(buf, node, false, indentation + 1);
			break;
		case ARRAY:
			buf.append("[");
			prettyPrintChildren(buf, node, ",", false, indentation);
			buf.append("]");
			break;
		// A non-negative indentation selects the external printer's indenting overload.
		case EXTERNAL:
			// AST tree is not build	
			if (externalNodePrinter == null) {
				LOG.error(Messages.getMessage("ELNodePrinter.cannotPrintExternalNode"));
			} else {
				// call the external printing
				if (indentation >= 0) {
					// printing with pretty print
					externalNodePrinter.prettyPrint(buf, node, indentation);
				} else {
					// printing with regular print
					externalNodePrinter.prettyPrint(buf, node);
				}
			}
			break;
		// Leaves and other types write their image and report its span to the listener.
		default:
			appendAndNotify(buf, node, image);
			break;
		}
	}

	/**
	 * A call such as f(a, b, c) is written as "a OP1 b OP2 c", with both operator words
	 * upper-cased from the operator table. b follows only for binary, binary-ternary or ternary
	 * operators, and c only for ternary operators or binary-ternary ones given three children. A
	 * binary-ternary operator with two children therefore gives "a OP1 b".
	 */
	protected void prettyPrintCustomOp(StringBuilder buf, ELNode node, String functionName, int indentation) {
		String operator = customOperators.getOperator(functionName);
		
		// PART1
		prettyPrintChild(buf, node, 0, false, indentation);
		buf.append(" ");
		buf.append(customOperators.getOperator(operator, 0).toUpperCase());
		
		if (customOperators.isBinaryOperator(operator) 
				|| customOperators.isBinaryTernaryOperator(operator) 
				|| customOperators.isTernaryOperator(operator)) {
			// PART2
			buf.append(" ");
			prettyPrintChild(buf, node, 1, false, indentation);
		}

		if (customOperators.isTernaryOperator(operator) 
				|| (customOperators.isBinaryTernaryOperator(operator) && node.getNbrOfChildren() == 3)) {
			// PART3
			buf.append(" ");
			buf.append(customOperators.getOperator(operator, 1).toUpperCase());
			buf.append(" ");
			prettyPrintChild(buf, node, 2, false, indentation);
		}
	}
	
	protected void prettyPrintChild(StringBuilder buf, ELNode node, boolean withParentheses, int indentation) {
		prettyPrintChild(buf, node, 0, withParentheses, indentation);
	}
	
	/**
	 * Requires the node to have a child at index.
	 */
	protected void prettyPrintChild(StringBuilder buf, ELNode node, int index, boolean withParentheses, int indentation) {
		if (withParentheses) {
			buf.append("(");
		}
		
		prettyPrint(buf, node.getChild(index), indentation);
		
		if (withParentheses) {
			buf.append(")");
		}
	}	
	
	protected void prettyPrintChildren(StringBuilder buf, ELNode node, String separator, boolean withParentheses) {
		prettyPrintChildren(buf, node, separator, withParentheses, -1);
	}
	
	/**
	 * The separator goes only between children, so one child gets none and no children with
	 * parentheses gives "()".
	 */
	protected void prettyPrintChildren(StringBuilder buf, ELNode node, String separator, boolean withParentheses, int indentation) {
		int size = node.getNbrOfChildren();
		
		if (withParentheses) {
			buf.append("(");
		}
		for (int i = 0; i < size; i++) {
			prettyPrint(buf, node.getChild(i), indentation);
			if (i < size - 1) {
				buf.append(separator);
			}
		}
		
		if (withParentheses) {
			buf.append(")");
		}
	}

	/**
	 * False at the top of the tree or directly under a statement-level container, where the
	 * operator text cannot be misread.
	 */
	protected boolean needParentheses(ELNode node) {
		ELNode parent = node.getParent();
		return parent != null 
				&& parent.getType() != ELNodeType.ROOT 
				&& parent.getType() != ELNodeType.EXPR_BLOCK
				&& parent.getType() != ELNodeType.CONDITION
				&& parent.getType() != ELNodeType.THEN
				&& parent.getType() != ELNodeType.ELSE
				&& parent.getType() != ELNodeType.CASE
				&& parent.getType() != ELNodeType.DEFAULT;
	}

	/**
	 * The listener gets the start (inclusive) and end (exclusive) offsets of value within buf,
	 * measured before and after the append.
	 */
	protected void appendAndNotify(StringBuilder buf, ELNode node, String value) {
		if (listener != null) {
			int startOffset = buf.length();
			buf.append(value);
			int endOffset = buf.length();
			listener.onAppend(node, startOffset, endOffset);
		} else {
			buf.append(value);
		}
	}
	
	/**
	 * Callers pass " " as ifNoNewLine, so a disabled option keeps parts on one line separated by a
	 * space. A negative indentation writes no tabs after the line break.
	 */
	protected void newLine(StringBuilder buf, int indentation, boolean isIndented, String ifNoNewLine) {
		if (isIndented){
			buf.append("\n");
			indent(buf, indentation, true);
		} else {
			buf.append(ifNoNewLine);
		}
	}
	
	protected void indent(StringBuilder buf, int indentation, boolean isIndented) {
		if (isIndented) {
			for (int i = 0; i < indentation; i++) {
				buf.append(printerOptions.getTab());
			} 
		}
	}
	
    /**
     * Reads the first child of a THEN or ELSE node, so that branch must have at least one child.
     */
    private boolean isPrintingBlock(ELNode node) {
        ELNodeType type = node.getChild(0).getType();
        return ELNodeType.EXTERNAL.equals(type) || ELNodeType.EXPR_BLOCK.equals(type) || ELNodeType.NONE.equals(type);
    }

    /**
     * True when the parent is THEN or ELSE, which makes an EXPR_BLOCK keep its braces even with
     * one statement.
     */
    private boolean isNestedIf(ELNode node) {
        return node != null && (node.getType() == ELNodeType.THEN 
                || node.getType().equals(ELNodeType.ELSE));
    }
    
}
