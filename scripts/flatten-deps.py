#!/usr/bin/env python3
"""Dev-time tool: turns android-deps.txt into the flattened dependency block of pom.xml.

Maven cannot resolve Android graphs as published (Gradle poms name AARs without a type, nearest
version wins, strict ranges clash), so the whole graph is written into pom.xml: every node a direct
dependency with its packaging as type and `*:*` exclusions, the highest version of each G:A, as Gradle
picks it. Lines of android-deps.txt: `g:a:v` top-level, `g:a:v!` this exact version, `-g:a` dropped.
Run it from the project's root after changing android-deps.txt; the build itself needs no python.
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
NODE = re.compile(r'([\w.\-]+):([\w.\-]+):(\w+):(?:([\w.\-]+):)?([^:\s();,]+):(\w+)')

def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r'[.\-]', v)]

def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def packaging(g, a, v):
    try:
        root = ET.parse(pom_path(g, a, v)).getroot()
    except (OSError, ET.ParseError):
        print(f'warning: no pom for {g}:{a}:{v} (not served?)', file=sys.stderr)
        return 'jar'
    p = root.find('{http://maven.apache.org/POM/4.0.0}packaging')
    return p.text.strip() if p is not None and p.text else 'jar'

def dep(g, a, v, extra=''):
    return (f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>'
            f'<version>{v}</version>{extra}</dependency>')

def tree(top, managed, dropped):
    excl = ''.join(f'<exclusion><groupId>{k.split(":")[0]}</groupId><artifactId>{k.split(":")[1]}'
                   f'</artifactId></exclusion>' for k in dropped)
    deps = ''.join(dep(g, a, v, f'<exclusions>{excl}</exclusions>') for (g, a), v in top.items())
    mgmt = ''.join(dep(g, a, v) for (g, a), v in managed.items())
    pom = ('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
           '<groupId>flat</groupId><artifactId>flat</artifactId><version>1</version>'
           f'<dependencyManagement><dependencies>{mgmt}</dependencies></dependencyManagement>'
           f'<dependencies>{deps}</dependencies></project>')
    d = tempfile.mkdtemp()
    with open(f'{d}/pom.xml', 'w') as f:
        f.write(pom)
    r = subprocess.run(['mvn', '-B', '-f', f'{d}/pom.xml', 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree',
                        '-Dverbose', f'-DoutputFile={d}/tree.txt'], capture_output=True, text=True)
    if r.returncode:
        m = re.search(r'Could not resolve version conflict among \[(.*?)\]', r.stdout)
        if not m:
            sys.exit(r.stdout[-3000:])
        return None, [x.split(' -> ')[-1].split(':') for x in m.group(1).split(', ')]
    return open(f'{d}/tree.txt').read().splitlines()[1:], None

def main():
    top, forced, dropped = {}, {}, set()
    for line in open('android-deps.txt'):
        line = line.split('#')[0].strip()
        if not line:
            continue
        if line.startswith('-'):
            dropped.add(line[1:])
            continue
        g, a, v = line.split(':')
        if v.endswith('!'):
            forced[(g, a)] = v = v[:-1]
        top[(g, a)] = v
    managed = dict(forced)
    while True:
        lines, clash = tree(top, managed, dropped)
        if clash is not None:
            for g, a, _, v in clash:
                if (g, a) in forced:
                    sys.exit(f'{g}:{a} is forced, but a strict range asks for {v}')
                v = v.strip('[]').split(',')[-1]
                if (g, a) not in forced and vkey(v) > vkey(managed.get((g, a), '0')):
                    managed[(g, a)] = v
            continue
        order, best = [], {}
        for line in lines:
            for m in NODE.finditer(line):
                g, a, v = m.group(1), m.group(2), m.group(5)
                if (g, a) not in order:
                    order.append((g, a))
                for w in [v] + re.findall(r'(?:managed from|conflict with) ([^\s);,]+)', line):
                    if (g, a) not in forced and vkey(w) > vkey(best.get((g, a), '0')):
                        best[(g, a)] = w
                break
        best.update(forced)
        if all(managed.get(k) == v for k, v in best.items()):
            break
        print('re-collecting:', sorted(f'{g}:{a}:{v}' for (g, a), v in best.items() if managed.get((g, a)) != v),
              file=sys.stderr)
        managed = best
    out = ['<!-- BEGIN flattened android deps (scripts/flatten-deps.py) -->']
    for g, a in order:
        v = best[(g, a)]
        t = packaging(g, a, v)
        if t == 'pom':
            continue
        typ = '<type>aar</type>' if t == 'aar' else ''
        out.append('    ' + dep(g, a, v, typ + '<exclusions><exclusion><groupId>*</groupId>'
                                      '<artifactId>*</artifactId></exclusion></exclusions>'))
    out.append('    <!-- END flattened android deps -->')
    pom = open('pom.xml').read()
    pom = re.sub(r'<!-- BEGIN flattened android deps.*?END flattened android deps -->', '\n'.join(out),
                 pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
    print(f'{len(order)} dependencies written into pom.xml')

main()
