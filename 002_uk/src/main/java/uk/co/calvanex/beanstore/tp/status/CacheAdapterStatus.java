/*
 * Reads a cache adapter's status from a DOM document of JMX-style attribute elements and exposes
 * each value through a getter. The constructor walks every "attribute" element and looks up its
 * "name" attribute. For eleven known names it converts the element's first child text into a
 * boolean, Integer or String field, and it ignores other names. deviceOnline starts true and
 * becomes false, with the exception message kept, if anything during parsing throws. In that case
 * fields read before the failure stay set and the rest keep their defaults.
 */
package uk.co.calvanex.beanstore.tp.status;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CacheAdapterStatus implements ICacheAdapterStatus {
    /**
     * XML attribute on each attribute element that says which status value the element carries.
     */
    private static final String JMX_NAME_NODE_STR = "name";
    private static final String JMX_ELEMENT_NODE_STR = "element";
    private static final String JMX_ATTRIBUTE_NODE_STR = "attribute";

    /**
     * True only when the whole document parsed without an exception; when false, the other fields
     * may be incomplete.
     */
    private boolean deviceOnline;
    private String exceptionMessage;

    private boolean waitingToImport;
    private boolean importing;
    private boolean importingCache;
    private boolean importingDeltas;
    /**
     * These Integer fields stay null when their element is absent, empty or not a valid integer.
     */
    private Integer lastDataRecord;
    private Integer totalRecordCount;
    private boolean cacheActive;
    private Integer currentCacheVersion;
    private Integer lastImportStatus;
    private String lastImportException;
    private boolean safeToRestart;

    /**
     * Matched exactly and case-sensitively against each element's name attribute.
     */
    private static final String WAITING_TO_IMPORT = "WaitingToImport";
    private static final String IMPORTING = "Importing";
    private static final String IMPORTING_CACHE = "ImportingCache";
    private static final String IMPORTING_DELTAS = "ImportingDeltas";
    private static final String LAST_DATA_RECORD = "LastDataRecord";
    private static final String TOTAL_RECORD_COUNT = "TotalRecordCount";
    private static final String CACHE_ACTIVE = "CacheActive";
    private static final String CURRENT_CACHE_VERSION = "CurrentCacheVersion";
    private static final String LAST_IMPORT_STATUS = "LastImportStatus";
    private static final String LAST_IMPORT_EXCEPTION = "LastImportException";
    private static final String SAFE_TO_RESTART = "SafeToRestart";

    public CacheAdapterStatus(Document document) throws Exception {
        try {
            deviceOnline = true;

            // getElementsByTagName searches the whole document in document order, so a repeated
            // name overwrites the earlier value.
            NodeList txnLogAttributes =  document.getElementsByTagName(JMX_ATTRIBUTE_NODE_STR);
            for(int i=0;i<txnLogAttributes.getLength();i++) {
                Node n = txnLogAttributes.item(i);
                if(n.hasAttributes()) {
                    // An attribute element with no name attribute leaves nameAttribute null; the
                    // resulting exception ends parsing and marks the device offline.
                    Node nameAttribute = n.getAttributes().getNamedItem(JMX_NAME_NODE_STR);
                    String name = nameAttribute.getNodeValue();
                    if (name.equals(WAITING_TO_IMPORT)) {
                        this.waitingToImport = nodeValueToBoolean(n);
                    } else if (name.equals(IMPORTING)) {
                        this.importing = nodeValueToBoolean(n);
                    } else if (name.equals(IMPORTING_CACHE)) {
                        this.importingCache = nodeValueToBoolean(n);
                    } else if (name.equals(IMPORTING_DELTAS)) {
                        this.importingDeltas = nodeValueToBoolean(n);
                    } else if (name.equals(LAST_DATA_RECORD)) {
                        this.lastDataRecord = nodeValueToInteger(n);
                    } else if (name.equals(TOTAL_RECORD_COUNT)) {
                        this.totalRecordCount = nodeValueToInteger(n);
                    } else if (name.equals(CACHE_ACTIVE)) {
                        this.cacheActive = nodeValueToBoolean(n);
                    } else if (name.equals(CURRENT_CACHE_VERSION)) {
                        this.currentCacheVersion = nodeValueToInteger(n);
                    } else if (name.equals(LAST_IMPORT_STATUS)) {
                        this.lastImportStatus = nodeValueToInteger(n);
                    } else if (name.equals(LAST_IMPORT_EXCEPTION)) {
                        this.lastImportException = nodeValueToString(n);
                    } else if (name.equals(SAFE_TO_RESTART)) {
                        this.safeToRestart = nodeValueToBoolean(n);
                    }
                }
            }
        } catch(Exception e) {
            // Any failure, from a missing boolean value to an element with no name, is recorded as
            // the device being offline; the constructor does not rethrow.
            this.deviceOnline = false;
            this.exceptionMessage = e.getMessage();
            log("Error processing device data");
        }
    }

    public boolean getWaitingToImport() {
        return this.waitingToImport;
    }

    public boolean getImporting() {
        return this.importing;
    }

    public boolean getImportingCache() {
        return this.importingCache;
    }

    public boolean getImportingDeltas() {
        return this.importingDeltas;
    }

    public Integer getLastDataRecord() {
        return this.lastDataRecord;
    }

    public Integer getTotalRecordCount() {
        return this.totalRecordCount;
    }

    public boolean getCacheActive() {
        return this.cacheActive;
    }

    public Integer getCurrentCacheVersion() {
        return this.currentCacheVersion;
    }

    public Integer getLastImportStatus() {
        return this.lastImportStatus;
    }

    public String getLastImportException() {
        return this.lastImportException;
    }

    public boolean getSafeToRestart() {
        return this.safeToRestart;
    }

    public boolean getDeviceOnline() {
        return this.deviceOnline;
    }

    public String getExceptionMessage() {
        return this.exceptionMessage;
    }

    /**
     * Only the exact text "true" yields true, so "TRUE", "1" or any other text yields false. An
     * element with no child throws, and the constructor turns that into an offline status.
     */
    private boolean nodeValueToBoolean(Node node) throws Exception {
        String s = null;
        boolean ret = false;
        Node valueNode = node.getFirstChild();
        if(valueNode != null) {
            s = valueNode.getNodeValue();
            ret = s.equals("true") ? true : false;
            return ret;
        } else {
            throw new Exception("Bad boolean value in cacheadapter XML node:"+valueNode);
        }
    }

    /**
     * Returns the first child's text, or null when the element has no children.
     */
    private String nodeValueToString(Node node) {
        Node valueNode = node.getFirstChild();
        if(valueNode != null) {
            return valueNode.getNodeValue();

        }
        return null;
    }

    /**
     * Returns null instead of throwing for missing, empty or non-numeric text, so bad integers
     * never mark the device offline. For example, "12" gives 12, while "12a" is logged and gives
     * null.
     */
    private Integer nodeValueToInteger(Node node) {
        String s = null;
        try {
            Node valueNode = node.getFirstChild();
            if(valueNode == null) {
                return null;
            }
            s = valueNode.getNodeValue();
            if(s == null || s.equals("")) {
                return null;
            }
            return new Integer(s);
        } catch(Exception e) {
            log("Exception in integer node value:"+s);
            return null;
        }
    }

    /**
     * Writes to standard output, not to a log handler.
     */
    private void log(String message) {
        System.out.println(message);
    }
}
