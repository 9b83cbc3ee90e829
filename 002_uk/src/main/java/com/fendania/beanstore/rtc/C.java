/*
 * Holds integer and byte constants for the RTC mappers in this package.
 * BasicBPSMapper.getOLAHashtable uses the ACTION_ values: it turns each response code into an
 * action code from the message file, then switches on these numbers to set the communicated and
 * authorized flags. The nested IPC, MSG_TYPE and CARD_TYPE classes group further numeric codes by
 * subject.
 */
package com.fendania.beanstore.rtc;

public class C {

    static final byte[] KEYED_OR_SWIPED_FLAG = {0x30, 0x32, 0x32, 0x32};


    // I/O pipe communication exceptions
    public static class IPC {
        public static final int ERROR_PIPE_CLOSED = -1;
        public static final int UP_STREAM_ERROR = 1;
        public static final int DOWN_STREAM_ERROR = 2;
        public static final int UP_STREAM_PIPE_CLOSED = 3;
        public static final int IVR_THREAD_ERROR = 4;
        public static final int REVERSAL_THREAD_ERROR = 5;
        public static final int COMMUNICATION_FAILURE = 6;
        public static final int KEEP_ALIVE_THREAD_ERROR = 7;
        public static final int SYS_PIPE_READER_ERROR = 8;
        public static final int MSG_RELAY_THREAD_ERROR = 9;
        public static final int SCRIPT_THREAD_ERROR = 10;
        public static final int SHUTDOWN = 11;
    }

    /**
     * The second column of the message file is parsed as an int and matched here. 1 sets
     * communicated and authorized, 2 sets only communicated, and 3 sets neither. 9 sets
     * communicated and adds " CALL" to the message unless it already contains "call". Any other
     * number leaves both flags false.
     */
    public static final int ACTION_APPROVED = 1;
    public static final int ACTION_DECLINED = 2;
    public static final int ACTION_COMM_FAILURE = 3;
    public static final int ACTION_CALL = 9;


    /**
     * The class is public, but its fields have no access modifier, so only code in this package
     * can read them.
     */
    public static class MSG_TYPE {

        static final int UNKNOWN                    = -1;

        // Gift card type messages
        static final int GC_BALANCE_INQUIRY         = 1;
        static final int GC_PREAUTH                 = 2;
        static final int GC_REDEMPTION              = 3;
        static final int GC_CANCELLATION            = 4;
        static final int GC_MERCHANDISE_RETURN      = 5;
        static final int GC_CARD_RECHARGE           = 6;
        static final int GC_CASH_BACK               = 7;
        static final int GC_PREAUTH_COMPLETE        = 8;
        static final int GC_ISSUE_GIFT_CARD         = 10;
        static final int GC_ISSUE_VIRTUAL_CARD      = 11;
        static final int GC_REVERSAL                = 12;

        // Credit Card type messages
        static final int CC_AUTHORIZATION           = 40;
        static final int CC_DEBIT_EBT               = 41;
        /**
         * The values 42 and 53 here match the RTC type strings "42" and "53" for which
         * BasicBPSMapper.waitForResponse returns false.
         */
        static final int CC_REVERSAL                = 42;

        
        // GE messages
        static final int GE_RAPID_CREDIT            = 50;
        static final int GE_DECISION                = 51;
        static final int GE_CREDIT_AUTH             = 52;
        static final int GE_AUTH_REVERSAL           = 53;

        // RP messages
        static final int RP_BALANCE_INQUIRY         = 70;
        static final int RP_REDEMPTION              = 71;
        static final int RP_ADDITION                = 72;
        static final int RP_RETURN                  = 73;
        static final int RP_VOID                    = 74;
        static final int RP_REVERSAL                = 75;
        
        // SKU to UPC conversion
        static final int SKU_TO_UPC             = 90;

        /**
         * 99 matches the Beanstore transaction type that waitForResponse never waits on.
         */
        static final int NETWORK                    = 99;
    }


    public static class CARD_TYPE {
        static final int UNKNOWN = -1;
        static final int IATA = 1;
        static final int DINERS_CLUB = 2;
        static final int AMEX = 3;
        static final int JAPAN_CREDIT_BUREAU = 4;
        static final int VISA = 5;
        static final int MASTERCARD = 6;
        static final int DISCOVER = 7;
        static final int CARTE_BLANCHE = 9;
        static final int GE = 10;
    }

}
