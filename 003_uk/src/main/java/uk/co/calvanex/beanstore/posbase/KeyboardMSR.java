/*
 * Turns a card-swipe string typed through the keyboard into an MSR input event. processMSRString
 * parses the string in one of two formats into an account number, expiry date and track data. Only
 * when an account number results does it build an MSRInput, push it onto the inherited fifo and
 * notify InputQueue listeners. MSRInput holds the card fields; its generic input accessors return
 * fixed values, so consumers read the card data through its getters.
 */
package uk.co.calvanex.beanstore.posbase;

import java.util.Date;
import java.util.StringTokenizer;

import uk.co.calvanex.system.device.BasicPseudoDevice;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IMSRInput;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.util.InputQueue;
import uk.co.calvanex.util.LocalDateTime;
import uk.co.calvanex.util.ScaledNumber;

/**
* KeyboardMSR converts strings from the keyboard to a MSR input. The card
* data string must start with '%' and end with '?'.
*/
public class KeyboardMSR extends BasicPseudoDevice implements IKeyboardMSR, ISupport
{

   /** Process the string from the Keyboard MSR */
   public boolean processMSRString(String strInput)
   {
      // Every field starts empty, so the account-number check at the end rejects any string
      // neither branch could parse; the generic format leaves expDate empty.
      String accountNumber = "";
      String track1Data = "";
      String track2Data = "";
      String expDate = "";

      if (strInput != null) {
         // Strings that are null, or that do not start with '%' and end with '?', return false
         // without sending anything.
         if (strInput.startsWith("%") && strInput.endsWith("?")) {
            int trackTwoStart = strInput.indexOf(";");
            int expDateStart = strInput.indexOf("=");

            // The track 1 and 2 format needs a leading "%B", both a ';' and an '=' somewhere, and
            // at least one character after the ';'. Any other string starting with '%' and ending
            // with '?' falls to the generic branch.
            if (strInput.startsWith("%B") && trackTwoStart != -1 && expDateStart != -1
                  && trackTwoStart < strInput.length() - 1) {
               // track 1 and track 2 data with account number and expiry date
               track1Data = strInput.substring(1, trackTwoStart);
               // Track 2 runs from after the ';' to the end, so it still includes the trailing
               // '?'.
               track2Data = strInput.substring(trackTwoStart + 1);

               // The '=' is looked up again inside track 2, because the earlier index was taken
               // from the whole string.
               expDateStart = track2Data.indexOf("=");

               // Track 2 needs at least 21 characters and four characters after '=', so that the
               // substring ending at expDateStart + 5 stays in range. For example,
               // "1111222233334444=2512101?" has length 25 and '=' at 16, which gives account
               // "1111222233334444" and expiry "2512". If the check fails, the account stays empty
               // and false is returned.
               if (track2Data.length() >= 21 && expDateStart != -1 && expDateStart <= track2Data.length() - 5) {
                  accountNumber = track2Data.substring(0, expDateStart);
                  expDate = track2Data.substring(expDateStart + 1, expDateStart + 5);
               }
            } else {
               // generic format: no expiration date is returned,
               // tracks are split on '?'

               StringTokenizer st = new StringTokenizer(strInput, "?");
               while (st.hasMoreTokens()) {
                  String tok = st.nextToken();
                  if(tok.startsWith("%")) {
                     accountNumber = tok.substring(1);
                     track1Data = accountNumber;
                  } else if(tok.startsWith("@")) {
                     track2Data = tok.substring(1);
                  }
               }
            }

            if( accountNumber.length() > 0 )
           {
              send_input(accountNumber, expDate, track1Data, track2Data);
              return true;
           }
         }
      }
      return false;
   }

   /**
    * Fills a new MSRInput and pushes it onto the fifo before notifying listeners, so a woken
    * listener finds the input already queued.
    */
   private void send_input(
      String accountNumber,
      String expDate,
      String track1Data,
      String track2Data
   )
   {
      MSRInput KBMSRInput = new MSRInput();
      KBMSRInput.setAccountNumber(accountNumber);
      KBMSRInput.setExpirationDate(expDate);
      KBMSRInput.setTrack1Data(track1Data);
      KBMSRInput.setTrack2Data(track2Data);
      fifo.push(KBMSRInput);

      InputQueue.tellListener();
   }

   //
   // Support required class methods
   //
   public void run()
   { }

   /**
   * The MSRInput class.
   */
   public class MSRInput implements IMSRInput
   {
      /**
       * send_input fills only the account number, expiry date and tracks 1 and 2; the other fields
       * stay null unless a caller uses their setters.
       */
      private String track1Data;
      private String track2Data;
      private String track3Data;
      private String accountNumber;
      private String expirationDate;
      private String title;
      private String firstName;
      private String middleInitial;
      private String surname;
      private String suffix;
      private String serviceCode;
      private String track1DiscretionaryData;
      private String track2DiscretionaryData;
      private String internalEncryptedPAN;
      private String hashedPAN;
      private String startDate = null;
      private String issueNumber = null;

      public boolean isVisible()
      {
         return true;
      }
      public boolean keepPreviousInput()
      {
         return false;
      }
      public ScaledNumber scaledNumberValue() throws NumberFormatException
      {
         return null;
      }
      public ICurrency currencyValue() throws NumberFormatException
      {
         return null;
      }
      public Date dateValue() throws NumberFormatException
      {
         return null;
      }
      public LocalDateTime localDateValue() throws NumberFormatException
      {
         return null;
      }
      public long longValue() throws NumberFormatException
      {
         return 0;
      }
      /**
       * Returns null, like the other generic value methods, so the card data must be read through
       * the getters below.
       */
      public String stringValue()
      {
         return null;
      }
      public String sourceName()
      {
         // Reports the enclosing device's name as the input source.
         return KeyboardMSR.this.getName();
      }
      public boolean isChanged()
      {
         return false;
      }

      public String getAccountNumber()
      {
         return accountNumber;
      }
      public void setAccountNumber(String accountNumber)
      {
         this.accountNumber = accountNumber;
      }
      public String getExpirationDate()
      {
         return expirationDate;
      }
      public void setExpirationDate(String expirationDate)
      {
         this.expirationDate = expirationDate;
      }
      public String getFirstName()
      {
         return firstName;
      }
      public void setFirstName(String firstName)
      {
         this.firstName = firstName;
      }
      public String getMiddleInitial()
      {
         return middleInitial;
      }
      public void setMiddleInitial(String middleInitial)
      {
         this.middleInitial = middleInitial;
      }
      public String getServiceCode()
      {
         return serviceCode;
      }
      public void setServiceCode(String serviceCode)
      {
         this.serviceCode = serviceCode;
      }
      public String getSuffix()
      {
         return suffix;
      }
      public void setSuffix(String suffix)
      {
         this.suffix = suffix;
      }
      public String getSurname()
      {
         return surname;
      }
      public void setSurname(String surname)
      {
         this.surname = surname;
      }
      public String getTitle()
      {
         return title;
      }
      public void setTitle(String title)
      {
         this.title = title;
      }
      public String getTrack1Data()
      {
         return track1Data;
      }
      public void setTrack1Data(String track1Data)
      {
         this.track1Data = track1Data;
      }
      public String getTrack1DiscretionaryData()
      {
         return track1DiscretionaryData;
      }
      public void setTrack1DiscretionaryData(String track1DiscretionaryData)
      {
         this.track1DiscretionaryData = track1DiscretionaryData;
      }
      public String getTrack2Data()
      {
         return track2Data;
      }
      public void setTrack2Data(String track2Data)
      {
         this.track2Data = track2Data;
      }
      public String getTrack2DiscretionaryData()
      {
         return track2DiscretionaryData;
      }
      public void setTrack2DiscretionaryData(String track2DiscretionaryData)
      {
         this.track2DiscretionaryData = track2DiscretionaryData;
      }
      public String getTrack3Data()
      {
         return track3Data;
      }
      public void setTrack3Data(String track3Data)
      {
         this.track3Data = track3Data;
      }
      public String getHashedPAN()
      {
         return hashedPAN;
      }
      public String getInternalEncryptedPAN()
      {
         return internalEncryptedPAN;
      }

      /**
       * Returns null whatever the fields hold; likewise getIssueNumber and getStartDate ignore the
       * issueNumber and startDate fields.
       */
      public String getExternalEncryptedPan()
      {
         return null;
      }

      public String getIssueNumber()
      {
         return null;
      }

      public String getStartDate()
      {
         return null;
      }

      public IData getCardRange()
      {
         return null;
      }
   }
}
