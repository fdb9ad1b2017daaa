/*
 * Test double for custom-operator lookup. registerCustomOp wraps a function name, arity kind and
 * operator words in a CustomOpFunc. It indexes that object by its first operator word and by its
 * function name, both lowercased, and keeps the first word in its given case in registration
 * order. Every query lowercases its input before lookup, so matching ignores case. The collections
 * are created by the first registration, so queries expect at least one registerCustomOp call
 * beforehand.
 */
package org.talend.maplang.el.parser.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talend.maplang.el.parser.CustomOperators;

public class CustomOperatorsForTest implements CustomOperators {

	/**
	 * First operator word of each registration, in original case and registration order, with
	 * duplicates kept; getAllOperators returns these.
	 */
	private List<String> customOpIds;
	/* map operator keyword => custom operator function */
	private Map<String,CustomOpFunc> opToCustomOpFuncs;
	/* map name of custom operator function => custom operator function */
	private Map<String,CustomOpFunc> nameToCustomOpFuncs;
	
	@Override
	public boolean isUnaryOperator(String operator) {
		CustomOpFunc customOp = opToCustomOpFuncs.get(operator.toLowerCase());
		return customOp != null? (customOp.getKind() == CustomOpFunc.Kind.UNARY):false;
	}

	@Override
	public boolean isBinaryOperator(String operator) {
		CustomOpFunc customOp = opToCustomOpFuncs.get(operator.toLowerCase());
		return customOp != null? (customOp.getKind() == CustomOpFunc.Kind.BINARY):false;
	}

	@Override
	public boolean isBinaryTernaryOperator(String operator) {
		CustomOpFunc customOp = opToCustomOpFuncs.get(operator.toLowerCase());
		return customOp != null? (customOp.getKind() == CustomOpFunc.Kind.BINARY_TERNARY):false;
	}

	@Override
	public boolean isTernaryOperator(String operator) {
		CustomOpFunc customOp = opToCustomOpFuncs.get(operator.toLowerCase());
		return customOp != null? (customOp.getKind() == CustomOpFunc.Kind.TERNARY):false;
	}

	/**
	 * Counts the space-separated words of the operator at the given position, e.g. an operator
	 * "not in" gives 2; returns 0 when the keyword is not registered.
	 */
	@Override
	public int getNbrOfCustomOp(String operatorName, int position) {
		CustomOpFunc customOp = opToCustomOpFuncs.get(operatorName.toLowerCase());
		
		if (customOp != null) {
			String operator = customOp.getOperator(position);
			return operator.split(" ").length;
		}
		else
			return 0;
	}

	@Override
	public boolean isCustomOpFunction(String functionName) {
		return nameToCustomOpFuncs.get(functionName.toLowerCase()) != null;
	}

	/**
	 * Looks up by function name and returns the first operator word, the same word used as the key
	 * of opToCustomOpFuncs.
	 */
	@Override
	public String getOperator(String functionName) {
		CustomOpFunc customOpFunc = nameToCustomOpFuncs.get(functionName.toLowerCase());
		return customOpFunc.getOperator(0);
	}

	@Override
	public String getCustomOpFunctionName(String operator) {
		CustomOpFunc customOp = opToCustomOpFuncs.get(operator.toLowerCase());
		return customOp != null? customOp.getFunctionName():null;
	}

	@Override
	public String getOperator(String operatorName, int position) {
		CustomOpFunc customOp = opToCustomOpFuncs.get(operatorName.toLowerCase());
		if (customOp != null) {
			return customOp.getOperator(position);
		}
		else
			return null;
	}

	@Override
	public String[] getAllOperators() {
		return customOpIds.toArray(new String[customOpIds.size()]);
	}

	
	/**
	 * Registering the same first operator again replaces its map entry but appends a second id to
	 * customOpIds.
	 */
	public void registerCustomOp(String functionName, CustomOpFunc.Kind kind, String...operators) {
		if (opToCustomOpFuncs == null) {
			this.opToCustomOpFuncs = new HashMap<String,CustomOpFunc>();
			customOpIds = new ArrayList<String>();
		}
		if (nameToCustomOpFuncs == null)
			this.nameToCustomOpFuncs = new HashMap<String,CustomOpFunc>();
		CustomOpFunc customOp = new CustomOpFunc(functionName, kind, operators);
		
		// Only the first operator word is a lookup key; later words are reached through
		// getOperator(operatorName, position).
		String customOpId = customOp.getOperator(0);
		customOpIds.add(customOpId);
		opToCustomOpFuncs.put(customOpId.toLowerCase(), customOp);
		nameToCustomOpFuncs.put(functionName.toLowerCase(), customOp);
	}

	
	/**
	 * Holds one custom operator: the function it maps to, its arity kind and its operator words in
	 * order.
	 */
	public static class CustomOpFunc {
		
		private String functionName;
		private Kind kind;
		private String[] operators;
		
		public enum Kind {
			UNARY, BINARY, BINARY_TERNARY, TERNARY
		};
		
		public CustomOpFunc (String functionName, Kind kind, String...operators) {
			this.functionName = functionName;
			this.kind = kind;
			this.operators = operators;
		}
		
		public String getFunctionName() {
			return functionName;
		}
		
		public Kind getKind() {
			return kind;
		}
		
		/**
		 * A position past the stored words throws ArrayIndexOutOfBoundsException.
		 */
		public String getOperator(int position) {
			return operators[position];
		}
	}

}
