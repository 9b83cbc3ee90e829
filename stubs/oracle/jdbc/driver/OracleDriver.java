package oracle.jdbc.driver;

/**
 * Stand-in for the Oracle JDBC driver, which the status tools (TpTest, TxnStatusService,
 * StoreCacheCheck) register: it hands on to the H2 driver, so it takes the jdbc:h2: URLs
 * that the shipped beanstore.properties names.
 */
public class OracleDriver extends org.h2.Driver
{
}
