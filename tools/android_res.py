#!/usr/bin/env python3
"""Build step: unpacks the library AARs, fixes their resources for aapt v1, runs aapt to make
R.java for the app and every library package, and writes Robolectric's test_config.properties."""
import os, re, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
classes = os.path.join(target, 'classes')
os.makedirs(classes, exist_ok=True)
res_dirs, packages = [], []


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+(?:format="[^"]*"\s+)?name="(android:[^"]+)"(?:\s+format="[^"]*")?', r'<attr name="\1"', text)

    def dedupe(m):
        seen, out = set(), []
        for part in re.split(r'(<attr\s[^>]*?/>)', m.group(0)):
            n = re.search(r'\sname="([^"]+)"', part) if part.startswith('<attr') else None
            if n:
                if n.group(1) in seen:
                    continue
                seen.add(n.group(1))
            out.append(part)
        return ''.join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)


for aar in sorted(os.listdir(os.path.join(target, 'aar'))):
    name = aar[:-4]
    out = os.path.join(target, 'aar-res', name)
    with zipfile.ZipFile(os.path.join(target, 'aar', aar)) as z:
        m = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode())
        if m:
            packages.append(m.group(1))
        if not os.path.exists(out + '.done'):
            if 'classes.jar' in z.namelist():
                jar = os.path.join(target, 'aar-res', name + '.jar')
                os.makedirs(os.path.dirname(jar), exist_ok=True)
                with open(jar, 'wb') as f:
                    f.write(z.read('classes.jar'))
                with zipfile.ZipFile(jar) as cj:
                    cj.extractall(classes, [n for n in cj.namelist() if not n.startswith('META-INF/')])
            for entry in z.namelist():
                if not entry.startswith('res/') or entry.endswith('/'):
                    continue
                data = z.read(entry)
                folder = entry.split('/')[1]
                if entry.endswith('.xml'):
                    text = data.decode('utf-8')
                    if folder.startswith('values'):
                        text = fix_values(text)
                    elif folder.startswith('layout'):
                        text = text.replace('"@id/', '"@+id/')
                    data = text.encode('utf-8')
                path = os.path.join(out, entry[4:])
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(data)
            open(out + '.done', 'w').close()
    if os.path.isdir(out):
        res_dirs.append(out)

r_dir = os.path.join(target, 'generated-sources', 'r')
os.makedirs(r_dir, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
       '-S', os.path.join(base, 'src/main/res')]
for d in res_dirs:
    cmd += ['-S', d]
assets = os.path.join(base, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += [
        '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', r_dir,
        '--extra-packages', ':'.join(p for p in packages if p != 'com.dralarix.zhihai.chaoji'),
        '-F', os.path.join(target, 'resources.ap_')]
subprocess.run(cmd, check=True)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dralarix.zhihai.chaoji\n'
            % (manifest, os.path.join(target, 'resources.ap_')))
