#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins, for each resource the app's resources define, the value
that the given id tables (com/dallevio/R$id.java, R$style.java, br/com/fenvilix/R$dimen.java,
R$drawable.java) hold for it, so that aapt's R and those tables agree. Run it after resources change:
    python3 tools/pin-ids.py   (after one `mvn generate-sources`, which unpacks the AARs)
"""
import os
import re
import subprocess
import sys
import tempfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(BASE, 'src/main/java')
TABLES = [('id', 'com/dallevio/R$id.java'), ('style', 'com/dallevio/R$style.java'),
          ('dimen', 'br/com/fenvilix/R$dimen.java'), ('drawable', 'br/com/fenvilix/R$drawable.java')]
PUBLIC = os.path.join(BASE, 'src/main/res/values/public.xml')


def tables():
    pins = {}
    for rtype, path in TABLES:
        text = open(os.path.join(JAVA, path)).read()
        for name, value in re.findall(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', text):
            pins[(rtype, name)] = int(value, 0)
    return pins


def defined():
    """(type, R field name) -> resource name, for every resource that aapt packs now."""
    aars = os.path.join(BASE, 'target/aar')
    with tempfile.TemporaryDirectory() as tmp:
        res = os.path.join(tmp, 'res')
        subprocess.run(['cp', '-r', os.path.join(BASE, 'src/main/res'), res], check=True)
        if os.path.exists(os.path.join(res, 'values/public.xml')):
            os.remove(os.path.join(res, 'values/public.xml'))
        args = ['-S', res]
        for d in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
            if os.path.isdir(os.path.join(aars, d, 'res')):
                args += ['-S', os.path.join(aars, d, 'res')]
        apk = os.path.join(tmp, 'res.ap_')
        subprocess.run(['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
                        '-M', os.path.join(BASE, 'src/main/AndroidManifest.xml'),
                        '-I', '/usr/share/android-framework-res/framework-res.apk', *args, '-F', apk], check=True)
        dump = subprocess.run(['aapt', 'dump', 'resources', apk], check=True, capture_output=True, text=True).stdout
    names = {}
    for rtype, name in re.findall(r'spec resource 0x[0-9a-f]+ [\w.]+:(\w+)/([\w.]+):', dump):
        names[(rtype, name.replace('.', '_'))] = name
    return names


def main():
    pins, names = tables(), defined()
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<!-- Made by tools/pin-ids.py from the given id tables: do not edit by hand. -->', '<resources>']
    count = 0
    for (rtype, field), value in sorted(pins.items(), key=lambda kv: kv[1]):
        if (rtype, field) in names:
            if rtype == 'id':  # aapt sees an id made by a layout's @+id only once it is declared in values
                lines.append(f'    <item type="id" name="{field}" />')
            lines.append(f'    <public type="{rtype}" name="{names[(rtype, field)]}" id="0x{value:08x}" />')
            count += 1
    lines.append('</resources>')
    open(PUBLIC, 'w').write('\n'.join(lines) + '\n')
    print(f'{PUBLIC}: {count} of {len(pins)} table entries pinned', file=sys.stderr)


if __name__ == '__main__':
    main()
