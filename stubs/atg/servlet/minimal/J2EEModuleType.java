// Stand-in for the outside servlet package: the kinds of J2EE module (archive) the application
// tools tell apart.
package atg.servlet.minimal;

/** The kind of a J2EE module. */
public enum J2EEModuleType {
  MODULE_TYPE_NONE,
  MODULE_TYPE_APPLICATION,
  MODULE_TYPE_WAR,
  MODULE_TYPE_EJB_JAR,
  MODULE_TYPE_CONNECTOR
}
