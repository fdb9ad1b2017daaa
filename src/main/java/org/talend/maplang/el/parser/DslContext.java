package org.talend.maplang.el.parser;

import org.talend.maplang.common.ProgressMonitor;

/**
 * Holds the DSL content and progress monitor, and collects messages and exceptions.
 */
public interface DslContext {

    void setDslContent(DslContent value);

    DslContent getDslContent();

    void setProgressMonitor(ProgressMonitor pm);

    ProgressMonitor getProgressMonitor();

    void logException(DSLException e);

    void info(String message, boolean parsed);

    void warn(String message, Range r, boolean parsed);

    void fatal(DSLException e);

}
