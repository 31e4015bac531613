// Stand-in for the outside security package: the server's account manager component. It reads its
// accounts from a file on the configuration path and writes changes to the update layer.
package atg.security;

import atg.nucleus.ConfigurationFileSystems;
import atg.nucleus.Nucleus;
import atg.vfs.VirtualFileSystem;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An AccountManager that keeps its accounts in memory, starting from the file named by the
 * property accountsFile, a path on the configuration path ("/atg/dynamo/security/accounts.txt"),
 * read on first use from the last layer that has it. Each change writes all accounts to that path
 * in the update layer, as the server writes configuration changes. The file is UTF-8 text with one
 * account a line; blank lines and lines starting with # are skipped. A line has five fields split
 * by |:
 * <pre>
 *   type|name|password hash|groups|attributes
 *   login|admin|&lt;hash&gt;|administrators|firstName=Ada;passwordLastChanged=2024-05-01
 *   group|administrators||dev-use-privilege|description=Administrators
 *   privilege|dev-use-privilege|||description=May use the developer tools
 * </pre>
 * type is login, group or privilege (or the AccountTypes code); the password hash (empty for none)
 * becomes the attribute named by passwordAttribute, made by the passwordHasher (for
 * DigestPasswordHasher, the SHA-256 hex of "name:password"); groups is a comma list of the group
 * and privilege accounts the account is a member of; attributes is a ; list of name=value. In
 * names and values, %, |, ;, =, comma and line ends are written as % and two hex digits.
 * <p>Properties: accountsFile; passwordHasher. The attributes are firstName, lastName,
 * description (the names reported for editing), password and passwordHasher; a listing of over
 * 1000 names throws TooManyAccountsException.
 */
public class FileAccountManager implements AccountManager {
  private String mAccountsFile;
  private PasswordHasher mPasswordHasher;
  private String mFirstNameAttribute = "firstName";
  private String mLastNameAttribute = "lastName";
  private String mDescriptionAttribute = "description";
  private String mPasswordAttribute = "password";
  private String mPasswordHasherAttribute = "passwordHasher";
  private int mMaxAccountsListed = 1000;
  private static final Pattern ESCAPED = Pattern.compile("%([0-9A-Fa-f]{2})");

  /** Account name to Stored, in file and creation order; null until the file is read. */
  private Map mAccounts;

  /** One account's data. */
  private static class Stored {
    int mType;
    Map mAttributes = new LinkedHashMap();
    LinkedHashSet mGroups = new LinkedHashSet();
  }

  //-------------------------------------
  // Properties

  public String getAccountsFile() {
    return mAccountsFile;
  }

  public void setAccountsFile(String pAccountsFile) {
    mAccountsFile = pAccountsFile;
  }

  public PasswordHasher getPasswordHasher() {
    return mPasswordHasher;
  }

  public void setPasswordHasher(PasswordHasher pPasswordHasher) {
    mPasswordHasher = pPasswordHasher;
  }

  public String getFirstNameAttribute() {
    return mFirstNameAttribute;
  }

  public String getLastNameAttribute() {
    return mLastNameAttribute;
  }

  public String getDescriptionAttribute() {
    return mDescriptionAttribute;
  }

  public String getPasswordAttribute() {
    return mPasswordAttribute;
  }

  public String getPasswordHasherAttribute() {
    return mPasswordHasherAttribute;
  }

  public String[] getAttributeNames() {
    return new String[] { mFirstNameAttribute, mLastNameAttribute, mDescriptionAttribute };
  }

  //-------------------------------------
  // The store

  /** The accounts, read from the accounts file the first time. */
  private Map accounts() {
    if (mAccounts != null)
      return mAccounts;
    Map accounts = new LinkedHashMap();
    if (mAccountsFile != null) {
      try {
        ConfigurationFileSystems files = Nucleus.getGlobalNucleus().getConfigurationFileSystems();
        VirtualFileSystem[] layers = files.getFileSystems();
        byte[] data = null;
        for (int i = layers.length - 1; data == null && i >= 0; i--) {
          try {
            data = files.readConfigurationFile(layers[i].getDescriptor().getName(), mAccountsFile);
          }
          catch (NoSuchFileException e) {
            if (i == 0)
              throw e;
          }
        }
        String[] lines = new String(data, StandardCharsets.UTF_8).split("\n");
        for (int i = 0; i < lines.length; i++)
          parseLine(accounts, lines[i].trim());
      }
      catch (IOException e) {
        throw new UncheckedIOException("cannot read accounts file " + mAccountsFile, e);
      }
    }
    mAccounts = accounts;
    return mAccounts;
  }

  /** Writes the accounts, in the form they are read in, to the accounts file in the update layer. */
  private void save() {
    StringBuilder text = new StringBuilder();
    for (Iterator i = accounts().entrySet().iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry) i.next();
      Stored account = (Stored) entry.getValue();
      Map attributes = new LinkedHashMap(account.mAttributes);
      Object hash = attributes.remove(mPasswordAttribute);
      text.append(account.mType + "|" + escape(entry.getKey()) + "|" + ((hash == null) ? "" : hash) + "|");
      for (Iterator g = account.mGroups.iterator(); g.hasNext(); )
        text.append(escape(g.next()) + (g.hasNext() ? "," : ""));
      text.append("|");
      for (Iterator a = attributes.entrySet().iterator(); a.hasNext(); ) {
        Map.Entry attribute = (Map.Entry) a.next();
        text.append(escape(attribute.getKey()) + "=" + escape(attribute.getValue()) + (a.hasNext() ? ";" : ""));
      }
      text.append('\n');
    }
    try {
      Nucleus.getGlobalNucleus().getConfigurationFileSystems()
        .writeConfigurationFile(null, mAccountsFile, text.toString().getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e) {
      throw new UncheckedIOException("cannot write accounts file " + mAccountsFile, e);
    }
  }

  private void parseLine(Map pAccounts, String pLine) {
    if (pLine.length() == 0 || pLine.startsWith("#"))
      return;
    String[] fields = pLine.split("\\|", -1);
    if (fields.length != 5)
      throw new IllegalArgumentException("accounts file line needs five | fields: " + pLine);
    Stored account = new Stored();
    account.mType = parseType(fields[0].trim());
    String name = unescape(fields[1].trim());
    if (fields[2].trim().length() > 0 && mPasswordAttribute != null)
      account.mAttributes.put(mPasswordAttribute, fields[2].trim());
    String[] groups = fields[3].split(",");
    for (int i = 0; i < groups.length; i++) {
      if (groups[i].trim().length() > 0)
        account.mGroups.add(unescape(groups[i].trim()));
    }
    String[] attributes = fields[4].split(";");
    for (int i = 0; i < attributes.length; i++) {
      int eq = attributes[i].indexOf('=');
      if (eq > 0)
        account.mAttributes.put(unescape(attributes[i].substring(0, eq).trim()),
                                unescape(attributes[i].substring(eq + 1).trim()));
    }
    pAccounts.put(name, account);
  }

  /** pValue as text, with the characters that split a line, and %, written as %XX (hex). */
  private static String escape(Object pValue) {
    StringBuilder text = new StringBuilder();
    for (char c : String.valueOf(pValue).toCharArray())
      text.append(("%|;=,\r\n".indexOf(c) < 0) ? String.valueOf(c) : String.format("%%%02X", (int) c));
    return text.toString();
  }

  private static String unescape(String pText) {
    return ESCAPED.matcher(pText).replaceAll(m -> Matcher.quoteReplacement(
      String.valueOf((char) Integer.parseInt(m.group(1), 16))));
  }

  private static int parseType(String pType) {
    switch (pType.toLowerCase(Locale.ROOT)) {
      case "login": case "1": return AccountTypes.LOGIN_ACCOUNT;
      case "group": case "2": return AccountTypes.GROUP_ACCOUNT;
      case "privilege": case "4": return AccountTypes.PRIVILEGE_ACCOUNT;
      default: throw new IllegalArgumentException("unknown account type " + pType);
    }
  }

  private Stored stored(String pName) throws NoSuchAccountException {
    Stored account = (pName == null) ? null : (Stored) accounts().get(pName);
    if (account == null)
      throw new NoSuchAccountException(pName);
    return account;
  }

  /** Checks the listing limit. */
  private Iterator limited(List pNames) throws TooManyAccountsException {
    if (mMaxAccountsListed > 0 && pNames.size() > mMaxAccountsListed)
      throw new TooManyAccountsException(pNames.size() + " accounts, over " + mMaxAccountsListed);
    return pNames.iterator();
  }

  //-------------------------------------
  // AccountManager

  public synchronized Account createAccount(String pName, int pType, Map pAttributes)
    throws InvalidAttributeException, AccountExistsException
  {
    if (accounts().containsKey(pName))
      throw new AccountExistsException(pName);
    Stored account = new Stored();
    account.mType = pType;
    if (pAttributes != null) {
      for (Iterator i = pAttributes.entrySet().iterator(); i.hasNext(); ) {
        Map.Entry entry = (Map.Entry) i.next();
        String attribute = (String) entry.getKey();
        if (attribute == null || attribute.length() == 0)
          throw new InvalidAttributeException(String.valueOf(attribute));
        if (entry.getValue() != null)
          account.mAttributes.put(attribute, entry.getValue().toString());
      }
    }
    accounts().put(pName, account);
    save();
    return new Account(this, pName, pType);
  }

  public synchronized void removeAccount(String pName) throws NoSuchAccountException {
    stored(pName);
    accounts().remove(pName);
    for (Iterator i = accounts().values().iterator(); i.hasNext(); )
      ((Stored) i.next()).mGroups.remove(pName);
    save();
  }

  public synchronized Account getAccount(String pName) {
    Stored account = (pName == null) ? null : (Stored) accounts().get(pName);
    return (account == null) ? null : new Account(this, pName, account.mType);
  }

  public synchronized Iterator listAccounts(int pTypes) throws TooManyAccountsException {
    return listMatchingAccounts(null, pTypes);
  }

  public synchronized Iterator listMatchingAccounts(String pExpression, int pTypes)
    throws TooManyAccountsException
  {
    String match = (pExpression == null) ? null : pExpression.toLowerCase(Locale.ROOT);
    String[] shown = { mFirstNameAttribute, mLastNameAttribute, mDescriptionAttribute };
    List names = new ArrayList();
    for (Iterator i = accounts().entrySet().iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry) i.next();
      Stored account = (Stored) entry.getValue();
      if ((account.mType & pTypes) == 0)
        continue;
      boolean matches = (match == null) || contains((String) entry.getKey(), match);
      for (int s = 0; !matches && s < shown.length; s++) {
        if (shown[s] != null)
          matches = contains((String) account.mAttributes.get(shown[s]), match);
      }
      if (matches)
        names.add(entry.getKey());
    }
    return limited(names);
  }

  private static boolean contains(String pText, String pLowerCaseMatch) {
    return pText != null && pText.toLowerCase(Locale.ROOT).contains(pLowerCaseMatch);
  }

  public synchronized String getAttribute(String pAccountName, String pAttribute) {
    Stored account = (pAccountName == null) ? null : (Stored) accounts().get(pAccountName);
    return (account == null) ? null : (String) account.mAttributes.get(pAttribute);
  }

  public synchronized void setAttribute(String pAccountName, String pAttribute, String pValue)
    throws InvalidAttributeException, NoSuchAccountException
  {
    Stored account = stored(pAccountName);
    if (pAttribute == null || pAttribute.length() == 0)
      throw new InvalidAttributeException(String.valueOf(pAttribute));
    if (pValue == null)
      account.mAttributes.remove(pAttribute);
    else
      account.mAttributes.put(pAttribute, pValue);
    save();
  }

  public synchronized Iterator listGroups(String pAccountName) {
    Stored account = (pAccountName == null) ? null : (Stored) accounts().get(pAccountName);
    List groups = (account == null) ? new ArrayList() : new ArrayList(account.mGroups);
    return groups.iterator();
  }

  public synchronized Iterator listMembers(String pGroupName) {
    List members = new ArrayList();
    for (Iterator i = accounts().entrySet().iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry) i.next();
      if (((Stored) entry.getValue()).mGroups.contains(pGroupName))
        members.add(entry.getKey());
    }
    return members.iterator();
  }

  /** pGroupName must be a group or privilege account. */
  public synchronized void addGroup(String pAccountName, String pGroupName)
    throws NoSuchAccountException
  {
    Stored account = stored(pAccountName);
    if ((stored(pGroupName).mType & AccountTypes.LOGIN_ACCOUNT) != 0)
      throw new NoSuchAccountException("not a group or privilege: " + pGroupName);
    account.mGroups.add(pGroupName);
    save();
  }

  public synchronized void removeGroup(String pAccountName, String pGroupName)
    throws NoSuchAccountException
  {
    if (!stored(pAccountName).mGroups.remove(pGroupName))
      throw new NoSuchAccountException(pAccountName + " is not a member of " + pGroupName);
    save();
  }
}
