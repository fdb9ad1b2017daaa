package org.talend.maplang.el.parser.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;

import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.ExprLangException;
import org.talend.maplang.el.parser.Location;
import org.talend.maplang.el.parser.Messages;
import org.talend.maplang.el.parser.Range;

/**
 * A base class for all nodes in the expression model.
 * 
 */
public class ELNode {

	/** The node type. */
	private ELNodeType type;

	/** The image string. */
	private String image;

	/** The parent node. */
	private ELNode parent;

	/** The children. */
	private List<ELNode> children = new ArrayList<>();

	/** The range information (optional). */
	private Range range;
	
	/**
	 * Set only by the DslContent constructor, which makes a ROOT node; every other node keeps
	 * null, and copy() does not carry it over.
	 */
	private DslContent dslContent;
	
	/**
	 * Created on the first addTag and set back to null by clearAllTags, so null means "no tags".
	 * Every reader checks for null before use.
	 */
	private Set<String> tags;

	/**
	 * Constructor.
	 */
	public ELNode() {
		// A NONE node is the temporary build node used by addBuildNode, addMultiOperandNode and
		// addBinaryOperandNode. It never belongs in the finished tree.
		this(ELNodeType.NONE);
	}
	
	/**
	 * Constructor.
	 * @param dslContent 
	 */
	public ELNode(DslContent dslContent) {
		// The node type is always ROOT here, whatever the content holds.
		this(ELNodeType.ROOT);
		this.dslContent = dslContent;
	}

	/**
	 * Constructor.
	 * 
	 * @param type
	 *            The Expr node type.
	 */
	public ELNode(ELNodeType type) {
		this(type, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param type
	 *            The Expr node type.
	 * @param image
	 *            The raw image string.
	 */
	public ELNode(ELNodeType type, String image) {
		this.type = type;
		// A null image is replaced by the default for the type. Types with no default, such as
		// VARIABLE, HPATH or FUNCTION_CALL, keep a null image.
		this.image = image != null ? image : initImage(type);
	}

	/*
	 * Initialize image.
	 */
	private String initImage(ELNodeType type) {
		// Each literal gets a neutral placeholder, for example "0" for INTEGER_LITERAL and "''"
		// for STRING_LITERAL. Any type not listed yields null.
		switch (type) {
		case AND:
			return "&&";
		case ARRAY:
			return "[..]";
		case OR:
			return "||";
		case ASSIGN:
			return "=";
		case BOOLEAN_LITERAL:
			return "false";
		case BYTES_LITERAL:
			return "0x0000";
		case DECIMAL_LITERAL:
			return "0.0";
		case DIVIDE:
			return "/";
		case DOUBLE_LITERAL:
			return "0.0d";
		case CASE:
			return "case";
		case CONDITION:
			return "if";
		case DEFAULT:
			return "default";
		case ELSE:
			return "else";
		case EQUAL:
			return "==";
		case FLOAT_LITERAL:
			return "0.0f";
		case GREATER_OR_EQUAL:
			return ">=";
		case GREATER_THAN:
			return ">";
		case IF_THEN_ELSE:
			return "ifThenElse";
		case INTEGER_LITERAL:
			return "0";
		case LONG_LITERAL:
			return "0L";
		case LOWER_OR_EQUAL:
			return "<=";
		case LOWER_THAN:
			return "<";
		case MINUS:
			return "-";
		case MODULO:
			return "%";
		case MULTIPLY:
			return "*";
		case NOT:
			return "!";
		case NOT_EQUAL:
			return "!=";
		case NULL_LITERAL:
			return "null";
		case PLUS:
			return "+";
		case STRING_LITERAL:
			return "''";
		case SWITCH:
			return "switch";
		case THEN:
			return "then";
		default:
			return null;
		}
	}
	
	public DslContent getDslContent() {
		return dslContent;
	}

	/**
	 * Set the range information.
	 * 
	 * @param range
	 *            The range information.
	 */
	public void setRange(Range range) {
		this.range = range;
	}

	/**
	 * Set the range information.
	 * 
	 * @param beginLine
	 *            The line of the beginning location.
	 * @param beginColumn
	 *            The column of the beginning location.
	 * 
	 * @param endLine
	 *            The ending line.
	 * @param endColumn
	 *            The ending column.
	 */
	public void setRange(int beginLine, int beginColumn, int endLine, int endColumn) {
		setRange(new Location(beginLine, beginColumn), new Location(endLine, endColumn));
	}

	/**
	 * Set the range information.
	 * 
	 * @param startLocation
	 *            The beginning location.
	 * @param endLocation
	 *            The ending location.
	 */
	public void setRange(Location startLocation, Location endLocation) {
		// An existing Range is changed in place, not replaced. A Range passed to setRange(Range)
		// is stored by reference, and copy() shares it the same way, so every node holding that
		// object sees the new locations.
		if (range == null) {
			range = new Range();
		}
		range.setBeginLocation(startLocation);
		range.setEndLocation(endLocation);
	}

	/**
	 * Get the range information of the node.
	 * 
	 * @return The range information.
	 */
	public Range getRange() {
		return range;
	}

	/**
	 * Check if the node has range information.
	 * 
	 * @return True or False.
	 */
	public boolean hasRange() {
		return range != null;
	}

	public boolean hasValidRange() {
		return hasRange() && range.getBeginLocation().isValid() && range.getEndLocation().isValid();
	}

	/**
	 * Get first valid range found starting from the current node to the leaf children
	 * @return The range information.
	 */
	public Range getFirstValidRange() {

		// Depth-first, pre-order search: this node first, then each child's subtree in order.
		// Returns null if no node in the subtree has both locations valid.
		if (hasValidRange()) {
			return range;
		}

		for (ELNode child : children) {
			Range firstValidRange = child.getFirstValidRange();
			if (firstValidRange != null) {
				return firstValidRange;
			}
		}

		return null;
	}

	/**
	 * Get full range of the current expression node.
	 * 
	 * @return The range information.
	 */
	public Range getFullRange() {
		// Only the leftmost chain of first children is searched for the earliest begin, and only
		// the rightmost chain of last children for the latest end. Middle children are never
		// examined. Returns null if either chain has no range at all.
		ELNode node = this;
		Location beginLoc = null;
		Range range = getRange();
		beginLoc = range == null ? null : range.getBeginLocation();
		while (node.hasChildren()) {
			node = node.getFirstChild();
			range = node.getRange();
			if (range != null && (beginLoc == null || beginLoc.compareTo(range.getBeginLocation()) > 0)) {
				beginLoc = range.getBeginLocation();
			}
		}
		node = this;
		Location endLoc = null;
		range = node.getRange();
		endLoc = range == null ? null : range.getEndLocation();
		while (node.hasChildren()) {
			node = node.getLastChild();
			range = node.getRange();
			if (range != null && (endLoc == null || endLoc.compareTo(range.getEndLocation()) < 0)) {
				endLoc = range.getEndLocation();
			}
		}
		if (beginLoc != null && endLoc != null) {
			return new Range(beginLoc, endLoc);
		} else {
			return null;
		}
	}

	/**
	 * Check if the node is a root node.
	 * 
	 * @return True if the node is a root node.
	 */
	public boolean isRoot() {
		// "Root" means "no parent" here, not ROOT type. A detached node, or one removed through
		// removeChild, counts as its own root.
		return parent == null;
	}

	/**
	 * Get the root node.
	 * 
	 * @return The root node.
	 */
	public ELNode getRoot() {
		ELNode node = this;
		while (!node.isRoot()) {
			node = node.getParent();
		}
		return node;
	}

	/**
	 * Check if the node has a parent.
	 * 
	 * @return True or False.
	 */
	public boolean hasParent() {
		return parent != null;
	}

	/**
	 * Get the parent node.
	 * 
	 * @return The parent node.
	 */
	public ELNode getParent() {
		return parent;
	}

	/**
	 * Get the node type.
	 * 
	 * @return The node type.
	 */
	public ELNodeType getType() {
		return type;
	}

	/**
	 * Get the image string.
	 * 
	 * @return The image string.
	 */
	public String getImage() {
		return image;
	}

	/**
	 * Deprecated, use getImage() instead.
	 * 
	 * @return The image string.
	 */
	@Deprecated
	public String getRawText() {
		return image;
	}

	/**
	 * Deprecated, use getImage() instead.
	 * 
	 * @return The image string.
	 */
	@Deprecated
	public String getLabel() {
		return image;
	}

	/**
	 * Check if the node has children.
	 * 
	 * @return True or False.
	 */
	public boolean hasChildren() {
		return !children.isEmpty();
	}

	/**
	 * Check if the node has single child.
	 * 
	 * @return True or False.
	 */
	public boolean hasSingleChild() {
		return children.size() == 1;
	}

	/**
	 * Get the number of children.
	 * 
	 * @return The number of children.
	 */
	public int getNbrOfChildren() {
		return children.size();
	}

	/**
	 * Get the index of the child among all siblings
	 *  
	 * @param child
	 * @return The index of the child, -1 if not found.
	 */
	public int getChildIndex(ELNode child) {
		// List.indexOf uses equals(), which compares structure. An earlier sibling that is
		// structurally equal to child is matched before child itself.
		return children.indexOf(child);
	}

	/**
	 * Get the child of the node at a specific index.
	 * 
	 * @param index
	 *            The index of the child node.
	 * @return The ELNode object.
	 */
	public ELNode getChild(int index) {
		return children.get(index);
	}

	/**
	 * Get the first child of the node.
	 * 
	 * @return The first child.
	 */
	public ELNode getFirstChild() {
		// Throws IndexOutOfBoundsException on a node with no children. Check hasChildren first.
		return children.get(0);
	}

	/**
	 * Get the last child of the node.
	 * 
	 * @return The last child.
	 */
	public ELNode getLastChild() {
		return children.get(children.size() - 1);
	}

	/**
	 * Get all the children.
	 * 
	 * @return The list of all children.
	 */
	public List<ELNode> getChildren() {
		// Returns the live list. Adding to it directly skips the parent link that addChild sets.
		return children;
	}

	/**
	 * Add a child to the end of the children list.
	 * 
	 * @param child
	 *            The child node.
	 */
	public void addChild(ELNode child) {
		// The child is not removed from any earlier parent's list. Only its parent pointer moves
		// to this node.
		children.add(child);
		child.setParent(this);
	}
	
	/**
	 * Remove a child from the children list.
	 * 
	 * @param child
	 *            The child node.
	 */
	public void removeChild(ELNode child) {
		// List.remove matches by equals(), so the first structurally equal child is removed. The
		// argument's parent is cleared even if it was not found.
		children.remove(child);
		child.setParent(null);
	}

	/**
	 * Add a child at a specific index.
	 * 
	 * @param child
	 *            The child node.
	 * @param index
	 *            The index.
	 */
	public void addChild(ELNode child, int index) {
		children.add(index, child);
		child.setParent(this);
	}

	/**
	 * Add children to this node.
	 * 
	 * @param children
	 *            The list of child nodes.
	 */
	public void addChildren(List<ELNode> children) {
		for (ELNode child : children) {
			addChild(child); // to take care of parent setting
		}
	}

	/**
	 * Add a function call.
	 * 
	 * @param funcNode
	 *            function node.
	 * @param argsNode
	 *            args node
	 */
	public ELNode addFunctionCall(ELNode funcNode, ELNode argsNode) {
		// The args node itself is not attached. Its children get funcNode as their parent but stay
		// listed in argsNode's own list.
		for (ELNode arg : argsNode.getChildren()) {
			funcNode.addChild(arg);
		}
		addChild(funcNode);
		return funcNode;
	}

	/**
	 * Add a multi-operand node.
	 * 
	 * @param node
	 *            The multi-operand node.
	 */
	public void addMultiOperandNode(ELNode node) {
		// Flattens a build node of the form [a, +, b, +, c] into a single PLUS node with children
		// a, b, c. A childless operator is an operator token. An operator with children is an
		// already built subexpression and counts as an operand. At least one childless operator is
		// required, and all of them must have the same type.
		ELNode opNode = null;
		List<ELNode> operands = new ArrayList<>();
		for (int i = 0; i < node.children.size(); i++) {
			ELNode child = node.children.get(i);
			if (!child.isOp() || child.hasChildren()) {
				operands.add(child);
			} else if (opNode == null) {
				opNode = child;
			} else if (opNode.getType() != child.getType()) {
				throw new ExprLangException(Messages.getMessage("ELNode.multiOperandError"));
			}
		}
		for (ELNode operand : operands) {
			opNode.addChild(operand);
		}
		addChild(opNode);
	}

	/**
	 * Add a binary-operand node.
	 * 
	 * @param node
	 *            The binary-operand node.
	 */
	public void addBinaryOperandNode(ELNode node) {
		// Builds a left-associative chain. For [a, -, b, -, c], the operators are read right to
		// left: the last "-" is attached to this node and the first "-" nests under it. Operands
		// come off the stack as a, b, c. When an operator already holds two operands, the walk
		// moves up one level, which gives ((a - b) - c). This assumes each operator takes exactly
		// two operands.
		ELNode currentNode = this;
		Stack<ELNode> stack = new Stack<>();
		for (int i = node.children.size() - 1; i >= 0; i--) {
			ELNode child = node.children.get(i);
			if (!child.isOp() || child.hasChildren()) {
				stack.push(child);
			} else {
				currentNode.addChild(child);
				currentNode = child;
			}
		}
		while (!stack.isEmpty()) {
			ELNode n = stack.pop();
			if (currentNode.children.size() >= 2) {
				currentNode = currentNode.getParent();
			}
			currentNode.addChild(n);
		}
	}

	/**
	 * Add the single child of a build node to this node.
	 * 
	 * @param buildNode
	 *            The build node.
	 */
	public void addBuildNode(ELNode buildNode) {
		// The build node must be of type NONE with exactly one child. checkBuildNode enforces this
		// only through assertions.
		checkBuildNode(buildNode);
		addChild(buildNode.children.get(0));
	}

	/**
	 * Get children of the specific node type.
	 * 
	 * @param childType
	 *            The child node type.
	 * @return The matching children list.
	 */
	public List<ELNode> getChildren(ELNodeType childType) {
		// Returns a new list, so changes to it do not affect the children.
		return children.stream().filter(child -> child.getType() == childType).collect(Collectors.toList());
	}
	
	/**
	 * Get first child that the ELNode type is one of the given types
	 *  or null if no children has been found
	 * @param childTypes
	 * @return The first child that the type match, null if not found.
	 */
	public ELNode getFirstChild(ELNodeType... childTypes) {
		return children.stream()
				.filter(x -> ELNodeType.isOneOfType(x.getType(), childTypes))
				.findFirst()
				.orElse(null);
	}

	/**
	 * Check if the node has children of the specific type.
	 * 
	 * @param type
	 *            The child node type.
	 * @return True or False.
	 */
	public boolean hasChildOfType(ELNodeType type) {
		return children.stream().anyMatch(x -> x.getType() == type);
	}

	/**
	 * Check if the node type is a NONE node type.
	 * 
	 * @return True or False.
	 */
	public boolean hasNoType() {
		return this.type == ELNodeType.NONE;
	}

	/**
	 * Check if the node type is an operator type.
	 * 
	 * @return True or False.
	 */
	public boolean isOp() {
		// NOT, ASSIGN and FUNCTION_CALL are not counted as operators, so the operand builders
		// treat them as operands.
		return isLogicalOp() || isCompOp() || isAddOp() || isMultOp();
	}

	/**
	 * Check if the node type is a logical operator type.
	 * 
	 * @return True or False.
	 */
	public boolean isLogicalOp() {
		return type == ELNodeType.AND || type == ELNodeType.OR;
	}

	/**
	 * Check if the node type is a comparison operator type.
	 * 
	 * @return True or False.
	 */
	public boolean isCompOp() {
		return type == ELNodeType.EQUAL || type == ELNodeType.NOT_EQUAL || type == ELNodeType.GREATER_OR_EQUAL
				|| type == ELNodeType.GREATER_THAN || type == ELNodeType.LOWER_OR_EQUAL
				|| type == ELNodeType.LOWER_THAN;
	}

	/**
	 * Check if the node type is addtion operator type.
	 * 
	 * @return True or False.
	 */
	public boolean isAddOp() {
		return type == ELNodeType.PLUS || type == ELNodeType.MINUS;
	}

	/**
	 * Check if the node type is a multiplication operator type.
	 * 
	 * @return True or False.
	 */
	public boolean isMultOp() {
		return type == ELNodeType.MULTIPLY || type == ELNodeType.DIVIDE || type == ELNodeType.MODULO;
	}

	/**
	 * Check of this node type is compatible with the given node type.
	 * 
	 * @param node
	 *            The node to be checked with.
	 * @return True of False.
	 */
	public boolean isCompatibleOp(ELNode node) {
		// Compatible means the same operator family. PLUS and MINUS match, while PLUS and MULTIPLY
		// do not.
		return (isLogicalOp() && node.isLogicalOp()) || (isCompOp() && node.isCompOp())
				|| (isAddOp() && node.isAddOp()) || (isMultOp() && node.isMultOp());
	}

	/*
	 * Check if it's a valid build node.
	 */
	protected void checkBuildNode(ELNode node) {
		// Java assertions run only when the JVM is started with -ea. Otherwise no check is made
		// here.
		assert node.hasNoType();
		assert node.children.size() == 1;
	}

	/**
	 * Set parent node.
	 * 
	 * @param parent
	 *            The parent node.
	 */
	protected void setParent(ELNode parent) {
		this.parent = parent;
	}

	/**
	 * Check if this is a function.
	 * 
	 * @return The function result.
	 */
	public boolean isFunction() {
		return this.type == ELNodeType.FUNCTION_CALL;
	}

	/**
	 * The visitor pattern.
	 * 
	 * @param visitor
	 *            The visitor.
	 * @return The visit result.
	 */
	public <T> T accept(ExprModelVisitor<T> visitor) {
		// CONDITION, THEN, ELSE, CASE and DEFAULT are wrappers that pass the visit to their first
		// child, so they need at least one child. NONE, and any type not listed, throws.
		switch (type) {
		case ROOT:
			return visitor.visitRoot(this);
		case EXPR_BLOCK:
			return visitor.visitBlock(this);
		case ARRAY:
			return visitor.visitArray(this);
		case STRING_LITERAL:
		case BOOLEAN_LITERAL:
		case DOUBLE_LITERAL:
		case FLOAT_LITERAL:
		case DECIMAL_LITERAL:
		case INTEGER_LITERAL:
		case LONG_LITERAL:
		case NULL_LITERAL:
		case BYTES_LITERAL:
			return visitor.visitLiteral(this);
		case VARIABLE:
			return visitor.visitVariable(this);
		case HPATH:
			return visitor.visitHPath(this);
		case EQUAL:
		case NOT_EQUAL:
		case GREATER_THAN:
		case GREATER_OR_EQUAL:
		case LOWER_THAN:
		case LOWER_OR_EQUAL:
			return visitor.visitCompOp(this);
		case AND:
		case OR:
			return visitor.visitLogicalOp(this);
		case NOT:
			return visitor.visitNot(this);
		case PLUS:
		case MINUS:
			return visitor.visitAddOp(this);
		case MODULO:
		case MULTIPLY:
		case DIVIDE:
			return visitor.visitMultOp(this);
		case FUNCTION_CALL:
			return visitor.visitFunctionCall(this);
		case ASSIGN:
			return visitor.visitAssignment(this);
		case IF_THEN_ELSE:
			return visitor.visitIfThenElse(this);
		case CONDITION:
		case THEN:
		case ELSE:
		case CASE:
		case DEFAULT:
			return children.get(0).accept(visitor);
		case SWITCH:
			return visitor.visitSwitchCases(this);
		case EXTERNAL:
			return visitor.visitExternal(this);
		default:
			throw new ExprLangException(Messages.getMessage("ELNode.visitorError", type));
		}

	}

	/**
	 * Check if the current node has any tag.
	 * @return True if the node has at least one tag, false otherwise
	 */
	public boolean hasTags() {
		return tags != null && !tags.isEmpty();
	}
	
	/**
	 * Check if the node has the specified tag.
	 * Set tags to an ELNode is used to identify the roles of the node in the DSL semantically
	 * Tag are not printed/synchronized/saved and only are set to know how work nodes
	 * @param tag
	 * @return True if the node has the specified tag, false otherwise
	 */
	public boolean hasTag(String tag) {
		return tags != null && tags.contains(tag);
	}
	
	/**
	 * Check if the node has all specified tags.
	 * @param tags A list of tags
	 * @return True if the node has all the specified tags, false otherwise
	 */
	public boolean hasTags(String...tags) {
		// An explicitly empty argument array returns true whenever a tag set exists, even an empty
		// one left behind by removeTag.
		if (this.tags != null) {
			for (String tag : tags) {
				if (!this.tags.contains(tag)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Returns an immutable copy of the tags of the current node.
	 * To modify tags use the addTag and clearTags methods
	 * @return The set of tag or null is no tag as set.
	 */
	public Set<String> getTags() {
		// Collections.unmodifiableSet is a read-only view, not a copy. It reflects later addTag
		// and removeTag calls, and it goes stale once clearAllTags drops the set.
		return tags != null ? Collections.unmodifiableSet(tags) : null;
	}
	
	/**
	 * Add a tag to the current node
	 * @param tag 
	 */
	public void addTag(String tag) {
		if (this.tags == null) {
			this.tags = new HashSet<>();
		}
		this.tags.add(tag);
	}
	
	/**
	 * Remove a tag
	 * @param tag
	 * @return True if the tag existed and has been removed, false otherwise
	 */
	public boolean removeTag(String tag) {
		return tags != null ? tags.remove(tag) : false;
	}
	
	
	/**
	 * Clear all node tags.
	 * Set the tag collection to null to free memory
	 */
	public void clearAllTags() {
		if (this.tags != null) {
			this.tags.clear();
			this.tags = null;
		}
	}
	
	/**
	 * Return a copy of a node tree with all the chidlren
	 * The new nodes are not appended to original tree
	 * @return A copy of node
	 */
	public ELNode copy() {
		// The copy has no parent and shares this node's Range object. Tags are copied one by one
		// into a new set.
		ELNode copiedNode = selfCopy();
		
		if (hasRange())
			copiedNode.setRange(range);

		if (hasTags()) {
			for (String tag : tags) 
				copiedNode.addTag(tag);
		}
		
		for (ELNode child: children) {
			ELNode copiedChild = child.copy();
			copiedNode.addChild(copiedChild);
		}
		
		return copiedNode;
	}
	
	/*
	 * Copy the node itself with all properties exepted the chidlren
	 */
	protected ELNode selfCopy() {
		// Subclasses must override this to keep their own class. equals() compares getClass(), so
		// a base ELNode copy of a subclass node would never equal the original.
		return new ELNode(getType(), getImage());
	}

	@Override
	public String toString() {
		return new DefaultELNodePrinter().print(this);
	}
	
	public String toString(ExternalNodePrinter externalNodePrinter) {
		return new DefaultELNodePrinter().setExternalNodePrinter(externalNodePrinter).print(this);
	}

	@Override
	public int hashCode() {
		// The hash walks the whole subtree through children.hashCode(). Changing any descendant
		// changes it, so do not keep nodes in hash-based collections while editing the tree.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((children == null) ? 0 : children.hashCode());
		result = prime * result + ((image == null) ? 0 : image.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ELNode other = (ELNode) obj;
		if (type == null ? other.type != null : !type.equals(other.type))
			return false;
		// ROOT nodes are compared by children only, and their image is ignored. Range, tags,
		// parent and dslContent never take part in equality.
		if (type != null && type != ELNodeType.ROOT) {
			if (image == null ? other.image != null : !image.equals(other.image))
				return false;	
		}
		if (children == null ? other.children != null : !children.equals(other.children))
			return false;
		return true;
	}

}
