package org.talend.maplang.common;

/**
 * Follows the progress of a long task. DslContext holds one; nothing in this library reports to
 * it yet.
 */
public interface ProgressMonitor {
}
