/*
 * Holds a contact's name, phone number, label and a copy of the number without hyphens or
 * whitespace. Equality and hashing use only name, number and label, and two nulls in a field count
 * as equal.
 */
package app.contacts;

/**
 * 联系人基础实体
 */
public class ContactEntry {

    public String name;
    public String number;
    /**
     * Set only by the three-argument constructor when number is non-null, e.g. "12-34 56" becomes
     * "123456"; otherwise it stays null.
     */
    public String normalizedNumber;
    public String label;

    public ContactEntry() {
    }

    public ContactEntry(String name, String number, String label) {
        this.name = name;
        this.number = number;
        this.label = label;

        if (null != number) {
            normalizedNumber = number.replaceAll("\\-|\\s", "");
        }
    }

    /**
     * 名字、号码和标签都相同便视为同一个联系人
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so a SortModel never equals a plain ContactEntry with the
        // same fields.
        if (getClass() != obj.getClass())
            return false;
        ContactEntry other = (ContactEntry) obj;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (number == null) {
            if (other.number != null)
                return false;
        } else if (!number.equals(other.number))
            return false;
        if (label == null) {
            if (other.label != null)
                return false;
        } else if (!label.equals(other.label))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal entries always get equal
        // hash codes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((number == null) ? 0 : number.hashCode());
        result = prime * result + ((label == null) ? 0 : label.hashCode());
        return result;
    }

}
