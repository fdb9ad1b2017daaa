/*
 * Test implementation of function lookup backed by three fixed name tables. Each table is searched
 * linearly with both sides lowercased, so matches ignore case. Visibility equals membership in the
 * main table. The extended names sit in a separate table, so isDefinedFunction reports false for
 * them. Purity is decided by exclusion: a name is pure unless it is in the not-pure table, so
 * unknown names also count as pure.
 */
package org.talend.maplang.el.parser.internal;

import org.talend.maplang.el.parser.DSLFunctions;
import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.model.ELNode;

public class DSLFunctionsForTest implements DSLFunctions {

	private static final String[] FUNCTIONS = new String[] { "Absolute",
			"AddToDateTime", "Between", "Ceil", "Concat", "ConcatWith",
			"Contains", "EndsWith", "Equals", "ExtractFromDateTime", "Exp",
			"Floor", "FormatDateTime", "FormatNumber", "GetCurrentDateTime",
			"GetCurrentDate", "GetCurrentTime", "Greater", "GreaterOrEqual",
			"HasValue", "IndexOf", "IsBoolean", "IsBytes", "IsCastable",
			"IsEmpty", "IsDate", "IsDateTime", "IsDouble", "IsDecimal",
			"IsFloat", "IsInteger", "IsLong", "IsMissing", "IsNull",
			"IsNumber", "IsString", "IsTime", "IsToday", "IsTomorrow",
			"IsYesterday", "Left", "Length", "Ln", "Log", "Lower",
			"LowerCase", "LowerOrEqual", "MakeDateTime", "Matches", "Max",
			"Min", "NormalizeSpace", "ParseDateTime", "Power", "Replace",
			"Right", "Round", "Sign", "SquareRoot", "StartsWith", "SubString",
			"SubStringAfter", "SubStringBefore", "ToBoolean",
			"ToBytes", "ToDate", "ToDateTime", "ToDecimal", "ToDouble",
			"ToFloat", "ToInteger", "ToLong", "ToTime", "ToString",
			"Translate", "Trim", "UpperCase" };

	/**
	 * Subset of FUNCTIONS reported as not pure; membership here is the only thing isPureFunction
	 * checks.
	 */
	private final static String[] NOT_PURE_FUNCTIONS = new String[] {
			"GetCurrentDateTime", "GetCurrentDate", "GetCurrentTime",
			"IsToday", "IsTomorrow", "IsYesterday" };

	private static final String[] EXTENDED_FUNCTIONS = new String[] {
			"isPresentIn", "isNotPresentIn" };

	@Override
	public boolean isVisibleFunction(String functionName) {

		return isDefinedFunction(functionName);
	}

	/**
	 * Returns true on the first case-insensitive match, e.g. "concat" matches "Concat"; a null
	 * name throws NullPointerException when lowercased.
	 */
	@Override
	public boolean isDefinedFunction(String functionName) {
		for (String function : FUNCTIONS) {
			if (function.toLowerCase().equals(functionName.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isExtendedFunction(String functionName) {
		for (String function : EXTENDED_FUNCTIONS) {
			if (function.toLowerCase().equals(functionName.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isPureFunction(String functionName) {
		for (String function : NOT_PURE_FUNCTIONS) {
			if (function.toLowerCase().equals(functionName.toLowerCase())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Performs no checks, so every argument list passes.
	 */
	@Override
	public void validateArguments(DslContent dslContent, String functionName,
			ELNode functionNode) {
	}


}
