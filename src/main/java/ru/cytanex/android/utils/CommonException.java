/*
 * Unchecked exception carrying a user-facing message plus a string type code, which callers read
 * back through getErrorType.
 */
package ru.cytanex.android.utils;

public class CommonException extends RuntimeException {

    /**
     * A plain string rather than ErrorType, so server-supplied error codes can be stored as well
     * as the enum names.
     */
    private final String mType;

    public CommonException(String message, String type) {
        super(message);
        mType = type;
    }

    public String getErrorType() { return mType; }

    /**
     * Each constant's toString returns its own name, and those strings are what gets passed as the
     * type. For example, ErrorType.XML_PARSE.toString() yields "XML_PARSE".
     */
    public static enum ErrorType {

        UNKNOWN_HOST {
            public String toString() { return "UNKNOWN_HOST"; }
        },
        SERVER {
            public String toString() { return "SERVER"; }
        },
        XML {
            public String toString() { return "XML"; }
        },
        XML_PARSE {
            public String toString() { return "XML_PARSE"; }
        },
        NETWORK_ON_MAIN_THREAD {
            public String toString() { return "NETWORK_ON_MAIN_THREAD";}
        },
        OTHER {
            public String toString() { return "OTHER"; }
        },
        ANDROID_RUNTIME {
            public String toString() { return "ANDROID_RUNTIME"; }
        },
        TIMEOUT {
            public String toString() { return "TIMEOUT"; }
        },
        INVALID_SESSION {
            public String toString() { return "INVALID_SESSION"; }
        },
        NO_CUSTOMER_ACCESS {
            public String toString() { return "NO_CUSTOMER_ACCESS"; }
        },
        SIGNATURE_BLOCKED {
            public String toString() { return "SIGNATURE_BLOCKED"; }
        }
    }
}
