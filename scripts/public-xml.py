#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource the build defines under a name that the
hand-written com/synerel/wxk/sdk/adssdk/R.java holds gets that file's id, and every other resource
type gets a fixed type id of its own. Debian's aapt (v1) only accepts attr, or nothing, as type 0x01,
so type 0x01 (R.java's anim) stays empty and anim resources get type 0x02.
Run after a build (it reads target/aapt/R.txt), then build again."""
import re, os
root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
src = open(os.path.join(root, 'src/main/java/com/synerel/wxk/sdk/adssdk/R.java'), encoding='utf-8').read()
fixed = {}
for cm in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', src, re.S):
    if cm.group(1) in ('styleable', 'anim'):
        continue
    for f in re.finditer(r'public static final int (\w+) = (-?\d+);', cm.group(2)):
        fixed[(cm.group(1), f.group(1))] = int(f.group(2))
defined = {}
for line in open(os.path.join(root, 'target/aapt/R.txt')):
    p = line.split()
    if p[0] == 'int' and p[1] != 'styleable':
        defined.setdefault(p[1], []).append(p[2])
type_ids = {t: v >> 16 & 0xff for (t, _), v in fixed.items()}
free = iter([0x02, 0x0b, 0x0d, 0x0e, 0x0f, 0x12] + list(range(0x14, 0x30)))
out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for t in sorted(defined):
    names = [n for n in defined[t] if (t, n) in fixed]
    for n in sorted(names):
        if t == 'id':  # ids made by "@+id/" in a layout are not yet defined when aapt reads public.xml
            out.append('    <item type="id" name="%s" />' % n)
        out.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, n, fixed[(t, n)]))
    if not names:
        # Pins the type: its first resource at entry 0 of a type id that R.java does not use.
        tid = type_ids.get(t) or next(free)
        used = {v & 0xffff for (ft, _), v in fixed.items() if ft == t}
        entry = next(i for i in range(0x10000) if i not in used)
        out.append('    <public type="%s" name="%s" id="0x7f%02x%04x" />' % (t, sorted(defined[t])[0], tid, entry))
out.append('</resources>')
open(os.path.join(root, 'src/main/res/values/public.xml'), 'w').write('\n'.join(out) + '\n')
