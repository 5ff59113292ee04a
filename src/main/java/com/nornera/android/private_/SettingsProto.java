/*
 * Sets fileDescriptor at class load by calling co.a with one string part, no dependencies and an
 * assigner that stores the value it is given. The second static block depends on that having
 * happened: it takes entry 0 of the stored value's e() list and builds settingsFieldAccessors from
 * it with three names.
 */
package com.nornera.android.private_;

public final class SettingsProto {
    static com.google.a.co fileDescriptor;
    static final com.google.a.cd settingsDescriptor;
    static com.google.a.do_ settingsFieldAccessors;


    public static com.google.a.co getDescriptor() {
        return fileDescriptor;
    }

    static {
        FileDescriptorAssigner assigner = new FileDescriptorAssigner();
        com.google.a.co.a(new String[]{"" }, new com.google.a.co[0], assigner);
    }

    static {
        settingsDescriptor = (com.google.a.cd) getDescriptor().e().get(0);
        SettingsProto.settingsFieldAccessors = new com.google.a.do_(settingsDescriptor, new String[] {        "", "", ""  });
    }

    static final class FileDescriptorAssigner implements com.google.a.cp {
        @Override
        public final com.google.a.cy assignDescriptors(com.google.a.co co) {
            SettingsProto.fileDescriptor = co;
            return null;
        }
    }
}
